/*
 * Builds and parses the framed packets exchanged with the device, and formats timestamps.
 * convertCommand2Data lays out a frame in this order: header, version, message id, command, a
 * reserved zero byte, an encoded length, the payload and a trailing checksum. parseResultValue
 * checks a reply's trailing checksum and declared length before reading fixed offsets into a
 * CommandReaultBean. Both use the same checksum, the low eight bits of the sum of every preceding
 * byte. BlueManager reads the UUID strings here when it builds read, write and notify requests.
 */
package cn.com.heaton.blelibrary.bluemanager;

import cn.com.heaton.blelibrary.ble.utils.ByteUtils;
import cn.com.heaton.blelibrary.bluemanager.bean.CommandReaultBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BlueConstants {


    /**
     * Written as the single version byte of each built frame; it is placed in a byte array
     * initializer, so it must stay within a byte's range or the class will not compile.
     */
    public static final int VERSION = 0x0001;


    /**
     * These command codes are not final, so any caller can reassign them; whatever value is passed
     * as cmd keeps only its low eight bits.
     */
    public static int COMMAND_GET_DEV_INFO = 1;
    public static int COMMAND_SET_SERVER_ADRESS = 2;
    public static int COMMAND_DOWNLOAD_URL = 3;
    public static int COMMAND_SCAN_AP = 4;
    public static int COMMAND_CONNECT_AP = 5;
    public static int COMMAND_CONNECT_STATUS = 6;
    public static int COMMAND_NOTIFY_WIFI_STATUS = 7;
    public static int COMMAND_PRODUCT = 8;
    public static int COMMAND_SET_KEY = 9;
    public static int COMMAND_SET_FORM = 10;




    /**
     * All three strings hold the same value, so BlueManager resolves the service and both
     * characteristics through one UUID; they are non-final and are parsed with UUID.fromString on
     * each use, so a malformed replacement fails at that call.
     */
    public static String characteristicUUID = "F9168C5E-CEB2-4FAA-B6BF-329BF39FA1E2";
    public static String serviceDeviceUUID =  "F9168C5E-CEB2-4FAA-B6BF-329BF39FA1E2";
    public static String characteristicWriteUUID = "F9168C5E-CEB2-4FAA-B6BF-329BF39FA1E2";




    /**
     * data must be non-null because its length is read directly; msgId and cmd are cast to byte,
     * keeping only their low eight bits.
     */
    public static byte[] convertCommand2Data(int cmd, int msgId, byte[] data) {
        /**
         *  55aa 头 2
         *  01 software version 1
         *  00 消息ID msgID 1
         *  00 command 1
         *  00 保留 1
         *  data length
         *  data
         *  校验和 1
         **/
        byte[] head = ByteUtils.hexStr2Bytes("55aa");
        byte[] byte0 = {0};
        byte[] bASC = ByteUtils.getBytes2Int(data.length);
        byte[] byteV = {VERSION};
        byte[] mid = {(byte) msgId};
        byte[] cmd0 = {(byte) cmd};
        // dotLengh counts every byte before the checksum: header, the four single-byte fields, the
        // length field and the payload; con gets one extra slot at the end for the checksum.
        int dotLengh = head.length + 4 + bASC.length + data.length;
        byte[] con = new byte[dotLengh + 1];
        System.arraycopy(head, 0, con, 0, head.length);
        System.arraycopy(byteV, 0, con, head.length, 1);
        System.arraycopy(mid, 0, con, head.length + 1, 1);
        System.arraycopy(cmd0, 0, con, head.length + 2, 1);
        System.arraycopy(byte0, 0, con, head.length + 3, 1);
        System.arraycopy(bASC, 0, con, head.length + 4, bASC.length);
        System.arraycopy(data, 0, con, head.length + 4 + bASC.length, data.length);
        // Bytes are signed, so the sum can be negative and the remainder then stays negative, but
        // the byte cast keeps the same low eight bits; e.g. a sum of -3 gives -3 % 256 = -3,
        // stored as 0xFD, the same byte as 253.
        int checkSumIn = 0;
        for (int i = 0; i < dotLengh; i++) {
            checkSumIn += con[i];
        }
        checkSumIn = checkSumIn % 256;
        byte[] bCS = {(byte) checkSumIn};
        System.arraycopy(bCS, 0, con, head.length + 4 + bASC.length + data.length, 1);
        return con;
    }

    // 解析返回数据
    public static CommandReaultBean parseResultValue(byte[] result) {
        // A reply needs at least nine bytes: two header bytes, version, message id, command,
        // result code, two length bytes and the checksum, with an empty payload.
        CommandReaultBean commandReaultBean = new CommandReaultBean();
        if (result == null || result.length < 9) {
            commandReaultBean.pacekageError = true;
            return commandReaultBean;
        }
        // 取校验和
        byte[] cs = new byte[1];
        System.arraycopy(result, result.length - 1, cs, 0, 1);
        // 校验和比较
        int checkSumTemp = 0;
        for (int i = 0; i < result.length - 1; i++) {
            checkSumTemp = checkSumTemp + result[i];
        }
        checkSumTemp = checkSumTemp % 256;
        // Both sides are moved into 0..255 before comparing, since the signed sum and the signed
        // checksum byte can each be negative; e.g. a sum of -3 and a stored byte of 0xFD both
        // become 253.
        if (checkSumTemp < 0) {
            checkSumTemp += 256;
        }
        //校验和对比
        int csinit = cs[0];
        if (csinit < 0) {
            csinit += 256;
        }
        if (csinit == checkSumTemp) {
            /**
             *  55aa  头 2 0
             *  00 software version 1 2
             *  00 消息ID msgID  1 3
             *  00 command       1 4
             *  00 ret           1 5
             *  03 00 data length  2 6
             *  data 8
             *  校验和 1
             **/
            byte[] version = new byte[1];
            byte[] msgID = new byte[1];
            byte[] command = new byte[1];
            byte[] ret = new byte[1];
            byte[] datalength = new byte[2];
            System.arraycopy(result, 0, new byte[2], 0, 2);
            System.arraycopy(result, 2, version, 0, 1);
            System.arraycopy(result, 3, msgID, 0, 1);
            System.arraycopy(result, 4, command, 0, 1);
            System.arraycopy(result, 5, ret, 0, 1);
            System.arraycopy(result, 6, datalength, 0, 2);
            //opData len
            int dataLegth = ByteUtils.byteToInt(datalength);
            // The declared length must fit between offset 8 and the checksum; for a 12-byte reply
            // at most 3 payload bytes are allowed, and anything larger is flagged as a package
            // error instead of being copied out of bounds.
            if (dataLegth < 0 || dataLegth > result.length - 9) {
                commandReaultBean.pacekageError = true;
                return commandReaultBean;
            }
            byte[] opData = new byte[dataLegth];
            System.arraycopy(result, 8, opData, 0, dataLegth);
            commandReaultBean.pacekageError = false;
            commandReaultBean.version = version[0];
            commandReaultBean.msgId = msgID[0];
            commandReaultBean.cmd = command[0];
            commandReaultBean.ret = ret[0];
            commandReaultBean.dataLength = dataLegth;
            commandReaultBean.data = ByteUtils.toString(opData);
            // checkSum keeps the raw signed byte, not the 0..255 value compared above.
            commandReaultBean.checkSum = cs[0];

        } else {
            commandReaultBean.pacekageError = true;
        }
        return commandReaultBean;
    }


    /**
     * 时间戳转Date
     **/
    public static String stampToDate(Long par) {
        // par is milliseconds since the epoch; the text uses the default time zone, and a null
        // argument throws when it is unboxed.
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(par);
        res = simpleDateFormat.format(date);
        return res;
    }

    //  一周的第几天 07 01 02 03
    public static String getWeekOfDate(Long par) {
        Date date = new Date(par);
        String[] weekOfDays = {"07", "01", "02", "03", "04", "05", "06"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Sunday maps to index 0
        // and "07", Monday to "01" and Saturday to "06".
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekOfDays[w];
    }


}
