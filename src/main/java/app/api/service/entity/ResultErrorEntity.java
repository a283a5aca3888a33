/*
 * Plain string holder whose fields all default to empty. An unset status is "" and matches no
 * status code.
 */
package app.api.service.entity;

/**
 * An error answer or a local failure. status is text ("-99" is an expired login, -101 to -103
 * are local parse, param and empty-body errors); msg is the text shown to the user.
 */
public class ResultErrorEntity {
    public String status = "";
    public String data = "";
    public String msg = "";
    public String access_token = "";
    public String version_code = "";
}
