/*
 * Holds one contact for backup: id, name, company, note, website and IM values, plus phone, email,
 * address and IM lists built from the nested info classes. Instances go through Java
 * serialization. equals matches on userId alone. compare1 and compare are stricter matchers:
 * compare1 needs the same id and toString summary, then finds each phone, email and address here
 * in the other contact's lists. compare needs the same non-empty name and each number here inside
 * the other's joined numbers. The nested classes' equals methods give the space-insensitive
 * matching these checks use.
 */
package com.valsadex.logicrelated.function.contactsbackup.bean;

import android.util.Log;

import com.valsadex.logicrelated.function.contactsbackup.a_vcard.android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：UserBean
 * <p>
 * 描述：用户数据bean
 */
public class UserBean implements Serializable {
    /**
     * Fixed version id that Java serialization checks when a stored UserBean is read back;
     * changing it makes earlier serialized objects fail to load.
     */
    @SuppressWarnings("unused")
    private static final long serialVersionUID = 8338895398924888917L;

    private long userId;//联系人id

    private String userName;//联系人名称

    /**
     * Has a getter but no setter, so callers fill it by adding to the list getPhoneNum returns; it
     * starts empty.
     */
    private List<String> phoneNum = new ArrayList<>();//电话号码

    private boolean isCheck;//勾选标识

    private boolean isShowOrHide = false;// 是否显示字路显示标识

    private String sortLetters = "";// 所在字路

    private String avatarDatas;//头像

    private String company;//单位

    /**
     * Each list field starts empty, but its setter stores whatever reference is passed, including
     * null; compare1 null-checks this object's lists before looping.
     */
    private List<PhoneInfo> phoneList = new ArrayList<>();

    private List<EmailInfo> emailList = new ArrayList<>();

    private List<AddressInfo> addressList = new ArrayList<>();

    private List<ImInfo> imList = new ArrayList<>();

    private String website;

    private int websiteType;

    private int companyType;

    private String im;

    private int imType;

    private String note;

    private int emailType;

    private int mAddressType;


    public List<PhoneInfo> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<PhoneInfo> phoneList) {
        this.phoneList = phoneList;
    }

    public List<EmailInfo> getEmailList() {
        return emailList;
    }

    public void setEmailList(List<EmailInfo> emailList) {
        this.emailList = emailList;
    }

    public List<AddressInfo> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<AddressInfo> addressList) {
        this.addressList = addressList;
    }

    public List<ImInfo> getImList() {
        return imList;
    }

    public void setImList(List<ImInfo> imList) {
        this.imList = imList;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public int getWebsiteType() {
        return websiteType;
    }

    public void setWebsiteType(int websiteType) {
        this.websiteType = websiteType;
    }

    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public int getImType() {
        return imType;
    }

    public void setImType(int imType) {
        this.imType = imType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getPhoneNum() {
        return phoneNum;
    }

    public String getAvatarDatas() {
        return avatarDatas;
    }

    public void setAvatarDatas(String avatarDatas) {
        this.avatarDatas = avatarDatas;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Two beans are equal when their userId values match, whatever their names or lists hold, so
     * List.contains and List.remove on UserBean lists match by id only.
     */
    @Override
    public boolean equals(Object anObject) {
        if (anObject instanceof UserBean
                && ((UserBean) anObject).getUserId() == userId)
            return true;
        else
            return false;
    }

    /**
     * Tells whether this contact is already covered by anObject. Ids must match, and so must both
     * toString summaries once ';' is removed. Then each non-null phone, email and address here
     * must be found in anObject's list through the nested equals. Example: a local "138 0000 1111"
     * is found against "13800001111" because PhoneInfo.equals drops spaces. Entries held only by
     * anObject do not make it fail.
     */
    public boolean compare1(UserBean anObject) {

        if (anObject.getUserId() == userId && anObject.toString().replace(";", "").equals(this.toString().replace(";", ""))) {
            if (getPhoneList() != null && getPhoneList().size() > 0) {
                for (PhoneInfo phoneInfo : getPhoneList()) {
                    // Only this object's lists are null-checked; anObject's phone, email and
                    // address lists must be non-null whenever this side has entries.
                    if (phoneInfo != null && !anObject.getPhoneList().contains(phoneInfo)) {
                        return false;//说明电话号码未被备份
                    }
                }
            }
            if (getEmailList() != null && getEmailList().size() > 0) {
                for (EmailInfo emailInfo : getEmailList()) {
                    Log.d("emailInfo", "手机emailInfo:----- " + emailInfo);
                    if (emailInfo != null) {
                        Log.d("emailInfo", "备份EmailList: " + anObject.getEmailList().toString());
                        if (!anObject.getEmailList().contains(emailInfo)) {
                            return false;//说明邮箱未被备份
                        }
                    }

                }
            }
            if (getAddressList() != null && getAddressList().size() > 0) {
                for (AddressInfo addressInfo : getAddressList()) {
                    Log.d("addressInfo", "手机addressInfo: ----" + addressInfo);
                    if (addressInfo != null) {
                        Log.d("addressInfo", "备份AddressList: " + anObject.getAddressList().toString());
                        if (!anObject.getAddressList().contains(addressInfo)) {
                            return false;//说明地址未被备份
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * False when userBean is null, either name is null or empty, or the names differ. Otherwise
     * userBean's numbers are joined into one string with spaces removed, and each local number,
     * spaces removed, must occur in it as a substring. Example: "138 0000" and "139 1111" join to
     * "13800001391111"; a local "139 1111" becomes "1391111", is found, and the result is true.
     */
    public boolean compare(UserBean userBean) {
        if (userBean == null || TextUtils.isEmpty(userBean.getUserName())
                || TextUtils.isEmpty(userName)
                || !userBean.getUserName().equals(userName))//名字不同
        {
            return false;
        } else {//名字相同
            String phoneNumber = "";//获取备份联系人的号码
            for (PhoneInfo phoneNum : userBean.getPhoneList()) {
                phoneNumber += phoneNum.number;
            }
            phoneNumber = phoneNumber.replace(" ", "");

            // An empty phoneList skips this loop, so two same-named contacts without numbers
            // match.
            for (PhoneInfo phone : phoneList) {//判断该联系人的所有号码是否都被包含在备份联系人中
                if (!phoneNumber.contains((phone.number
                        .replace(" ", ""))))//只要有个号码没有包含即为false
                    return false;
            }
        }

        return true;
    }


    /**
     * Summary used by compare1: id, name, company and note concatenated, then every space and
     * every literal "null" removed. Example: id 5, name "Li Lei", null company and note give "5Li
     * Leinullnull", then "5LiLei".
     */
    @Override
    public String toString() {
        String tempStr = getUserId() + getUserName() + getCompany() + getNote();
        return tempStr.replace(" ", "").replace("null", "");
    }

    public boolean isShowOrHide() {
        return isShowOrHide;
    }

    public void setShowOrHide(boolean isShowOrHide) {
        this.isShowOrHide = isShowOrHide;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Email entry; equals compares both addresses with all spaces removed, and toString returns
     * the address without spaces, or null when there is none.
     */
    public static class EmailInfo implements Serializable {
        public int type;
        public String label;
        public String email;

        @Override
        public boolean equals(Object o) {
            if (((EmailInfo) o).email.replace(" ", "").equals(this.email.replace(" ", ""))) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            if (email != null)
                return email.replace(" ", "");
            else
                return null;
        }
    }

    /**
     * Address entry; equals ignores spaces and newlines on both sides, while toString removes only
     * spaces.
     */
    public static class AddressInfo implements Serializable {
        public int type;
        public String label;
        public String address;

        @Override
        public boolean equals(Object o) {
            if (((AddressInfo) o).address.replace(" ", "").replace("\n", "").equals(this.address.replace(" ", "").replace("\n", ""))) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            if (address != null)
                return address.replace(" ", "");
            else
                return null;
        }
    }

    /**
     * IM entry; without an equals override, lists of it match by object identity. toString returns
     * the value without spaces, or null.
     */
    public static class ImInfo implements Serializable {
        public int type;
        public String label;
        public String im;

        @Override
        public String toString() {
            if (im != null)
                return im.replace(" ", "");
            else
                return null;
        }
    }

    /**
     * Phone entry; equals ignores spaces, '#' and '*', so "*12 34#" equals "1234", while toString
     * returns the number unchanged.
     */
    public static class PhoneInfo implements Serializable {
        public int type;
        public String label;
        public String number;

        @Override
        public boolean equals(Object o) {
            if (((PhoneInfo) o).number.replace(" ", "").replace("#", "").replace("*", "").equals(this.number.replace(" ", "").replace("#", "").replace("*", ""))) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            if (number != null)
                return number;
            else
                return null;
        }
    }
}
