/*
 * isShow starts as the empty string, which is neither "0" nor "1".
 */
package app.api.service.entity;

/**
 * EventBus event from the picture browser: isShow "0" shows the pager controls, "1" hides them.
 */
public class MessageFollow {
    public String isShow = "";
}
