/*
 * Holds a service's id and name as strings.
 */
package com.belvirix.zzsh.bean;

/**
 * 服务
 */
public class ServiceInfo {
    public String id;
    public String name;
}
