/*
 * Response model that carries one user record under data.user.
 */
package com.lantalio.patch.model.response.uc;

import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;

public class UserResult extends BaseResult {


	private static final long serialVersionUID = 1L;
	public static final String TAG = "UserResult";

	public UserData data;


	public static class UserData implements Serializable {
		private static final long serialVersionUID = 1L;
		public UserInfo user = null;

		/**
		 * The setter's name does not match the getter's (setUinfo versus getUser), though both use
		 * the same user field.
		 */
		public void setUinfo(UserInfo user) {
			this.user = user;
		}

		public UserInfo getUser() {
			return user;
		}

	}


}
