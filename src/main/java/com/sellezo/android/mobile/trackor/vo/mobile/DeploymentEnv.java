/*
 * The three deployment environments, declared in the order DEV, UAT and PROD.
 */
package com.sellezo.android.mobile.trackor.vo.mobile;

public enum DeploymentEnv {
    DEV,
    UAT,
    PROD
}
