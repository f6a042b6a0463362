/*
 * Holds one parsed Bluetooth command reply: header bytes, command and result codes, JSON payload
 * and checksum.
 */
package cn.com.heaton.blelibrary.bluemanager.bean;

/**
 * 解析后的蓝牙命令回包
 */
public class CommandReaultBean {
    public boolean pacekageError;   // 包错误(长度/校验不对)
    public byte version;
    public byte msgId;
    public int cmd;
    public int ret;                 // 0 成功
    public int dataLength;
    public String data;             // JSON 数据
    public byte checkSum;
}
