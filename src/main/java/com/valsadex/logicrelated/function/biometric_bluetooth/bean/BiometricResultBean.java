/*
 * Holds one integer result value, with no code attached to it.
 */
package com.valsadex.logicrelated.function.biometric_bluetooth.bean;

/**
 * 生物识别结果
 */
public class BiometricResultBean {
    public int result;
}
