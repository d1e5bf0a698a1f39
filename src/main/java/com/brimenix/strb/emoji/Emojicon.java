package com.brimenix.strb.emoji;

/**
 * One emoji, as handed to OnEmojiClickListener.
 */
public class Emojicon {
}
