/*
 * Stand-in for Umeng social share (com.umeng.socialize), a sign-in service: the kind of service asked for.
 */
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
