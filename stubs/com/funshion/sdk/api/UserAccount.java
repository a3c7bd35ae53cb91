/* Stand-in for the Funshion account SDK's stored account (only null-checked by the app). */
package com.funshion.sdk.api;

public class UserAccount {
}
