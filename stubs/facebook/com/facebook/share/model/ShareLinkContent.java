/*
 * Stand-in for the Facebook SDK's ShareLinkContent (sharing service, not available here): the
 * content FacebookManager.share passes on. Nothing in the app builds one, so it carries nothing.
 */
package com.facebook.share.model;

/**
 * A link to share.
 */
public final class ShareLinkContent {
}
