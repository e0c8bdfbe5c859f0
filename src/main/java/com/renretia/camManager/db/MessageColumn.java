/*
 * Column names for the message table, which DatabaseHelper's CREATE statement uses.
 */
package com.renretia.camManager.db;

public interface MessageColumn {
	String ID = "_id";
	String DID = "did";
	String MESSAGE = "message";
	String MSG_TYPE = "msg_type";
	String PATH = "path";
	String DEVICE_NAME = "device_name";
	String ALARM_TYPE = "alarm_type";	// 报警消息的报警类型
	String READ = "read";
	String TIME = "time";
}
