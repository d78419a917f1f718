/*
 * Holds a red packet's id, name and status, all as strings.
 */
package com.belvirix.zzsh.bean;

/**
 * 红包
 */
public class RedPacket {
    public String id;
    public String name;
    public String status;
}
