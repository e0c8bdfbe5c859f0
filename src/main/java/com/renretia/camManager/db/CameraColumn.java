/*
 * Column names for the camera table, used both by its CREATE statement and by CameraDao.
 */
package com.renretia.camManager.db;

public interface CameraColumn {
	String ID = "_id";
	String DID = "did";
	String NAME = "name";
	String PASSWD = "passwd";
	String USERNAME = "username";
	String IP = "ip";
	String PORT = "port";
	String TYPE = "type";
	String MAC = "mac";
}
