package com.pelmebex.sanguo.config;

/** The client update notice; this program has no update check. */
public class UpdateInfo {
}
