package com.pelmebex.sanguo.config;

/** The login result; this program has no login. */
public class LoginInfo {
}
