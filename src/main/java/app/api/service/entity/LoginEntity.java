/*
 * Holds two string identifiers, each defaulting to the empty string.
 */
package app.api.service.entity;

/**
 * The user_info object of the register-or-login answer.
 */
public class LoginEntity {
    public String user_id = "";
    public String username = "";
}
