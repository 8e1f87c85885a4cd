// Stand-in for the game client's API.
package net.unethicalite.api.account;

import lombok.Getter;

@Getter
public class GameAccount
{
	private String username;
	private String password;
	/** The authenticator secret. */
	private String auth;
}
