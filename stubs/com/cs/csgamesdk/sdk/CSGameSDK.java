/** Stand-in for the sign-in SDK's entry class: only its game parameters, which its init (not part of this project) would set. */
package com.cs.csgamesdk.sdk;

import com.cs.csgamesdk.entity.GameParams;

public class CSGameSDK {
	public static GameParams mGameParams;
}
