package com.melveren.cm.view.uiview;

/**
 * One image address of a multi-image grid; it carries no fields.
 */
public class ImageUrlEntity {
}
