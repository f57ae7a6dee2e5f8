/** Stand-in for the channel SDK's game actions that role data is submitted with. */
package com.cs.master.contacts;

public enum CSMasterGameAction {
    LOGIN, ENTER_SERVER, CREATE_ROLE, LEVEL_UP, ROLE_LOGOUT
}
