/*
 * Stand-in for Umeng social share (com.umeng.socialize), a sign-in service: the share session that a post
 * reports back.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
