/*
 * Backs up and restores phone contacts as a UTF-8 vCard file, converting between UserBean objects
 * and vCard text. Each public entry point starts a new thread that takes the shared static lock,
 * runs a private read, write or delete routine, and then reports through the delegate. Because all
 * three take the same lock, file operations run one at a time. Reading parses the whole file into
 * VNode property lists and maps each property onto a UserBean; writing builds a ContactStruct per
 * user and composes one vCard for each; deleting reads the file, drops matching ids and rewrites
 * or truncates it.
 */
package com.valsadex.logicrelated.function.contactsbackup;

import android.text.TextUtils;

import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.PropertyNode;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.VDataBuilder;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.VNode;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.vcard.ContactStruct;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.vcard.VCardComposer;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.vcard.VCardException;
import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.syncml.pim.vcard.VCardParser;
import com.valsadex.logicrelated.function.contactsbackup.bean.UserBean;
import com.valsadex.uirelated.otherabout.logmanage.LogWD;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VCardHelperInstance {

	/**
	 * Lazily created singleton, set only inside getInstance.
	 */
	private static VCardHelperInstance instance;
	/**
	 * Shared by getInstance and every background task, so creating the instance and any file read,
	 * write or delete are serialized; a task blocks here until the running one releases it.
	 */
	private static Lock reentantLock = new ReentrantLock();

	/**
	 * The first null check skips locking once the instance exists; the second, under the lock,
	 * ensures that two callers racing on first use create only one instance.
	 */
	public static VCardHelperInstance getInstance() {
		if (instance == null) {
			try {
				reentantLock.lock();
				if (instance == null) {
					instance = new VCardHelperInstance();
				}
			} finally {
				reentantLock.unlock();
			}
		}
		return instance;
	}

	/**
	 * 从文件获取通讯录信息
	 * 
	 * @param contactsFilePath
	 * @param iReadOrWritePhoneContactsDelegate
	 *            处理完成后返回的delegate
	 */
	public void acceptContacts2File(final String contactsFilePath, final IReadOrWritePhoneContactsDelegate iReadOrWritePhoneContactsDelegate) {
		// Work runs off the caller's thread, and the delegate is called on this worker thread
		// while the lock is still held. readVCardFile catches its own errors, so a failed read
		// delivers an empty or partial list rather than an exception.
		new Thread() {
			@Override
			public void run() {
				reentantLock.lock();
				try {
					List<UserBean> readFileContacts = readVCardFile(contactsFilePath);
					iReadOrWritePhoneContactsDelegate.acceptContacts2FileFinish(readFileContacts);
				} finally {
					reentantLock.unlock();
				}
			};
		}.start();
		
	}

	/**
	 * 写联系人到本地文件
	 * 
	 * @param contactsFilePath
	 * @param contacList
	 * @param iReadOrWritePhoneContactsDelegate
	 */
	public void writeContacts2File(final String contactsFilePath, final List<UserBean> contacList,
			final IReadOrWritePhoneContactsDelegate iReadOrWritePhoneContactsDelegate) {
		// The result is false for a null or empty list or on an I/O or vCard error; progress
		// callbacks from writeVCardFile fire on this thread before writeContacts2FileFinish.
		new Thread() {
			@Override
			public void run() {
				reentantLock.lock();
				try {
					boolean result = writeVCardFile(contacList, contactsFilePath, iReadOrWritePhoneContactsDelegate);
					iReadOrWritePhoneContactsDelegate.writeContacts2FileFinish(result);
				} finally {
					reentantLock.unlock();
				}
			}
		}.start();
	}

	/**
	 * Removes from the backup file the stored contacts whose user id matches one in contacList; no
	 * progress is reported, because the rewrite passes a null delegate.
	 */
	public void deleteContactsList(final String contactsFilePath, final List<UserBean> contacList,
			final IReadOrWritePhoneContactsDelegate iReadOrWritePhoneContactsDelegate) {
		new Thread() {
			@Override
			public void run() {
				reentantLock.lock();
				try {
					boolean result = deletePointBackUpUser(contacList, contactsFilePath, iReadOrWritePhoneContactsDelegate);
					iReadOrWritePhoneContactsDelegate.deleteContactsFinsish(result);
				} finally {
					reentantLock.unlock();
				}
			}
		}.start();
	}

	/**
	 * 读取本地文件的联系人
	 * 
	 * @param filePath
	 * @return
	 */
	private List<UserBean> readVCardFile(String filePath) {
		// Declared outside the try so the finally block can close it on every path.
		BufferedReader bufferReader = null;
		List<UserBean> result = new ArrayList<UserBean>();
		VCardParser vCardParse = new VCardParser();
		VDataBuilder vLogBuilder = new VDataBuilder();// 这个是内部用的。
		LogWD.writeMsg(this, 2048, "开始读取通讯录备份信息");
		try {
			// vcardstring是需要从文件中读出
			LogWD.writeMsg(this, 512, "开始解析本地通讯录  ");
			bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
			LogWD.writeMsg(this, 512, "reader 开始");
			String temp = "";
			String vcardString = "";
			// readLine strips line terminators and each line is rejoined with "\n", so CRLF input
			// reaches the parser as LF-only text.
			while ((temp = bufferReader.readLine()) != null) {
				vcardString += temp + "\n";
			}
			LogWD.writeMsg(this, 512, "reader 结束  ");

			// A false result is turned into an exception so it takes the same catch path as I/O
			// errors and yields an empty list.
			boolean parsed = vCardParse.parse(vcardString, "UTF-8", vLogBuilder);
			if (!parsed) {
				throw new VCardException("Could not parse vCard file: " + filePath);
			}
			// 接下来就简单了，用一个vnode的列表来装，很方便。
			List<VNode> pimContacts = vLogBuilder.vNodeList;
			LogWD.writeMsg(this, 512, "开始处理数据 总量： " + pimContacts.size());
			for (VNode contact : pimContacts) {
				ArrayList<PropertyNode> propList = contact.propList;
				UserBean user = new UserBean();
				for (PropertyNode phoneInfo : propList) {
					LogWD.writeMsg(this, 2048, "read file --->> key:" + phoneInfo.propName + "  value:"
							+ phoneInfo.propValue);
					// Properties with an empty value are skipped before any type checks.
					if (TextUtils.isEmpty(phoneInfo.propValue))
						continue;

					String typeve = phoneInfo.propName;
					if (typeve.equals("VERSION")) {
						continue;

					} else if (typeve.equals("FN")) {
						// FN always overwrites the name, while NAME below fills it only if it is
						// still unset, so FN wins whichever comes first.
						user.setUserName(phoneInfo.propValue);
					} else if (typeve.equals("NAME") && user.getUserName() == null) {
						user.setUserName(phoneInfo.propValue);

					} else if (typeve.equals("ADR")) {
						// Type mapping: HOME gives 1, WORK or COMPANY gives 2, postal qualifiers
						// are ignored, and any other value gives 0 only while unset. A later HOME
						// or WORK still overrides, so TYPE=X-A,HOME gives 1, and with no usable
						// qualifier the type falls back to 1.
						int type = -1;
						// The loop only looks for the first non-empty component; that builds the
						// address from all components and then breaks, so each ADR adds at most
						// one entry, and an all-empty vector adds none.
						for (String addr : phoneInfo.propValue_vector) {
							if (addr.length() > 0) {
								// 匹配字符串中只要包含官方支持的字段都可以解析出来
								List<String> addrTypes = phoneInfo.paramMap_TYPE;
								for (String contactsType : addrTypes) {
									if (contactsType.equalsIgnoreCase("HOME")) {
										type = 1;

									} else if (contactsType.equalsIgnoreCase("WORK") || contactsType.equalsIgnoreCase("COMPANY")) {
										type = 2;

									} else if (contactsType.equalsIgnoreCase("POSTAL") || contactsType.equalsIgnoreCase("PARCEL")
											|| contactsType.equalsIgnoreCase("DOM") || contactsType.equalsIgnoreCase("INTL")) {
										continue;

									} else if (contactsType.toUpperCase().startsWith("X-") && type < 0) {
										type = 0;

									} else if (type < 0) {
										type = 0;
									}
								}
								if (type < 0) {
									type = 1;
								}

								String info = "";
								List<String> strs = phoneInfo.propValue_vector;
								int strLen = strs.size();
								// Non-empty components are joined with single spaces, e.g. ["",
								// "", "1 Main St", "Springfield"] gives "1 Main St Springfield";
								// under a Japanese default locale the order is reversed, giving
								// "Springfield 1 Main St".
								if (strLen > 1) {
									boolean sfirst = true;
									StringBuilder addressBuilder = new StringBuilder();
									// 日本地区地址各部分按倒序拼接
									if (Locale.getDefault().getCountry().equals(Locale.JAPAN.getCountry())) {
										for (int j = strLen; --j >= 0;) {
											final String addressPart = strs.get(j);
											if (addressPart.length() > 0) {
												if (!sfirst)
													addressBuilder.append(' ');
												addressBuilder.append(addressPart);
												sfirst = false;
											}
										}
									} else {
										for (int j = 0; j < strLen; j++) {
											final String addressPart = strs.get(j);
											if (addressPart.length() > 0) {
												if (!sfirst)
													addressBuilder.append(' ');
												addressBuilder.append(addressPart);
												sfirst = false;
											}
										}
									}
									info = addressBuilder.toString().trim();
								} else {
									// A single component uses the raw property value unchanged.
									info = phoneInfo.propValue;
								}

								UserBean.AddressInfo addressInfo = new UserBean.AddressInfo();
								addressInfo.address = info;
								addressInfo.type = type;
								// Inserting at index 0 leaves addresses, and likewise emails and
								// phones below, in reverse file order.
								user.getAddressList().add(0, addressInfo);
								break;
							}
						}
					} else if (typeve.equals("ORG")) {
						// ORG components are joined with single spaces into one company string,
						// and the company type is always set to 1.
						List<String> orgs = phoneInfo.propValue_vector;
						orgs.size();
						StringBuilder orgPartBuilder = new StringBuilder();
						for (Iterator<String> iter = orgs.iterator(); iter.hasNext();) {
							orgPartBuilder.append(iter.next());
							if (iter.hasNext()) {
								orgPartBuilder.append(' ');
							}
						}
						String name = orgPartBuilder.toString();
						user.setCompany(name);
						user.setCompanyType(1);

					} else if (typeve.equals("EMAIL")) {
						// HOME gives 1, WORK gives 2, CELL gives 0, and other qualifiers give 0
						// only while unset; with no qualifiers at all the type becomes 3.
						int type = -1;
						List<String> contactstypes = phoneInfo.paramMap_TYPE;
						for (String contactsType : contactstypes) {
							if (contactsType.equalsIgnoreCase("HOME")) {
								type = 1;

							} else if (contactsType.equalsIgnoreCase("WORK")) {
								type = 2;

							} else if (contactsType.equalsIgnoreCase("CELL")) {
								type = 0;

							} else if (contactsType.toUpperCase().startsWith("X-") && type < 0) {
								type = 0;

							} else if (type < 0) {
								type = 0;
							}
						}

						if (type < 0) {
							type = 3;
						}

						UserBean.EmailInfo emailInfo = new UserBean.EmailInfo();
						emailInfo.email = phoneInfo.propValue;
						emailInfo.type = type;
						user.getEmailList().add(0, emailInfo);
					} else if (typeve.equals("TEL")) {
						// HOME gives 1, WORK 3, CELL 2, PAGER 6, and other qualifiers 0 only while
						// unset; e.g. TYPE=CELL,VOICE stays 2, and TYPE=VOICE,CELL goes 0 then 2.
						// With no qualifiers the type becomes 1.
						int type = -1;
						List<String> phonetypes = phoneInfo.paramMap_TYPE;
						for (String phonetype : phonetypes) {
							if (phonetype.equalsIgnoreCase("HOME")) {
								type = 1;

							} else if (phonetype.equalsIgnoreCase("WORK")) {
								type = 3;

							} else if (phonetype.equalsIgnoreCase("CELL")) {
								type = 2;

							} else if (phonetype.equalsIgnoreCase("PAGER")) {
								type = 6;

							} else if (phonetype.toUpperCase().startsWith("X-") && type < 0) {
								type = 0;

							} else if (type < 0) {
								type = 0;
							}
						}
						if (type < 0) {
							type = 1;
						}

						UserBean.PhoneInfo phoneNumberInfo = new UserBean.PhoneInfo();
						phoneNumberInfo.number = phoneInfo.propValue;
						phoneNumberInfo.type = type;
						user.getPhoneList().add(0, phoneNumberInfo);
					} else if (typeve.equals("NOTE")) {
						user.setNote(phoneInfo.propValue);
					} else if (typeve.equals("URL")) {
						user.setWebsite(phoneInfo.propValue);
					} else if (typeve.equals("PHOTO")) {
						// The photo is kept as the raw property string and written back unchanged
						// by writeVCardFile.
						user.setAvatarDatas(phoneInfo.propValue);
					} else if (typeve.equals("UID")) {
						// A non-numeric UID is logged and the user id keeps its default; deletion
						// matches on this id.
						try {
							long uid = Long.parseLong(phoneInfo.propValue);
							user.setUserId(uid);
						} catch (NumberFormatException e) {
							LogWD.writeMsg(this, 2048, "读取通讯录备份信息 异常  " + e.toString());
						}
					}
				}
				// Every parsed node yields a user, even one with no recognized property.
				result.add(user);
			}

		} catch (Exception e) {
			// Users added before an exception are still returned, so a mid-file failure gives a
			// partial list.
			LogWD.writeMsg(e);
			LogWD.writeMsg(this, 2048, "读取通讯录备份信息 异常  " + e.toString());
		} finally {
			try {
				if (bufferReader != null) {
					bufferReader.close();
				}
			} catch (Exception e2) {
				LogWD.writeMsg(this, 2048, "读取通讯录备份信息 异常  " + e2.toString());
			}
		}
		LogWD.writeMsg(this, 2048, "读取通讯录备份信息结束");

		return result;
	}

	/**
	 * 往文件中写需要保存的联系人
	 * 
	 * @param contacList
	 *            写本次需要备份的通讯录
	 * @return 返回备份成功，失败
	 */
	private boolean writeVCardFile(List<UserBean> contacList, String contactsFilePath, IReadOrWritePhoneContactsDelegate iReadOrWritePhoneContactsDelegate) {
		// Returning early leaves an existing file untouched; deletePointBackUpUser truncates the
		// file itself when nothing remains.
		if (contacList == null || contacList.size() == 0)
			return false;

		// Iterating a snapshot keeps the loop unaffected if the caller changes its list while
		// writing.
		CopyOnWriteArrayList<UserBean> contacListCopy = new CopyOnWriteArrayList<UserBean>(contacList);
		boolean result = true;
		OutputStreamWriter writer = null;
		try {
			// Opening without append truncates the file, so this list replaces the whole backup.
			writer = new OutputStreamWriter(new FileOutputStream(contactsFilePath), "UTF-8");
			VCardComposer composer = new VCardComposer();
			int i = 0;
			for (UserBean user : contacListCopy) {
				ContactStruct contact = new ContactStruct();
				contact.name = user.getUserName();
				contact.contactId = user.getUserId();

				if (user.getPhoneList() != null && user.getPhoneList().size() > 0) {
					for (UserBean.PhoneInfo info : user.getPhoneList()) {
						// The phone type is passed both as the type and as its decimal string
						// label.
						contact.addPhone(info.type, info.number, String.valueOf(info.type), true);
					}
				}
				if (user.getEmailList() != null && user.getEmailList().size() > 0) {
					for (UserBean.EmailInfo info : user.getEmailList()) {
						contact.addContactmethod(1, info.type, info.email, null, true);
					}
				}
				if (user.getAddressList() != null && user.getAddressList().size() > 0) {
					for (UserBean.AddressInfo info : user.getAddressList()) {
						contact.addContactmethod(2, info.type, info.address,
								null, true);
					}
				}
				if (user.getCompany() != null) {
					contact.addContactmethod(4, user.getCompanyType(), user.getCompany(), null, true);
				}

				if (user.getNote() != null) {
					contact.addContactmethod(9, 0, user.getNote(), null, true);
				}

				if (user.getWebsite() != null) {
					contact.addContactmethod(10, user.getWebsiteType(), user.getWebsite(), null, true);
				}
				if (user.getImList() != null && user.getImList().size() > 0) {
					for (UserBean.ImInfo info : user.getImList()) {
						contact.addContactmethod(3, info.type, info.im, null, true);
					}
				}
				if (!TextUtils.isEmpty(user.getAvatarDatas())) {
					contact.addContactmethod(6, 0, user.getAvatarDatas(), null, true);
				}

				// Each contact becomes its own vCard followed by a newline.
				String data = composer.createVCard(contact, 2);
				writer.write(data);
				writer.write("\n");

				if (iReadOrWritePhoneContactsDelegate != null) {
					// A 1-based count of contacts written so far, kept only when a delegate is
					// present.
					i++;
					iReadOrWritePhoneContactsDelegate.writeContacts2FileProcess(i);
				}

			}

		} catch (UnsupportedEncodingException e) {
			// The file was already truncated, so contacts written before the error remain; close
			// in finally flushes them.
			result = false;
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			result = false;
			e.printStackTrace();
		} catch (VCardException e) {
			result = false;
			e.printStackTrace();
		} catch (IOException e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (writer != null)
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return result;

	}

	private boolean deletePointBackUpUser(List<UserBean> beDeleteUser, String contactsFilePath, IReadOrWritePhoneContactsDelegate iReadOrWritePhoneContactsDelegate) {
		if (beDeleteUser == null || beDeleteUser.size() == 0)
			return false;
		try {

			// readVCardFile does not throw, so an unreadable file gives an empty list; with
			// nothing to keep, writeVCardFile returns early and the file is left as is.
			List<UserBean> userDatas = readVCardFile(contactsFilePath);
			List<UserBean> tempDatas = new ArrayList<UserBean>();
			tempDatas.addAll(userDatas);
			// Each requested id removes only the first stored user with that id, e.g. stored ids
			// [5, 7, 5] with [5] to delete leave [7, 5].
			for (int i = 0; i < beDeleteUser.size(); i++) {
				for (int j = 0; j < userDatas.size(); j++) {
					if (beDeleteUser.get(i).getUserId() == userDatas.get(j).getUserId()) {
						tempDatas.remove(userDatas.get(j));
						break;
					}
				}
			}

			// When every stored user was removed, the file is emptied directly, because
			// writeVCardFile refuses an empty list.
			if (tempDatas.isEmpty() && !userDatas.isEmpty()) {
				new FileOutputStream(contactsFilePath).close();
			} else {
				writeVCardFile(tempDatas, contactsFilePath, null);
			}

		} catch (Exception e) {
			// Any exception, such as a failure to truncate, reports false.
			return false;
		}
		return true;
	}
}
