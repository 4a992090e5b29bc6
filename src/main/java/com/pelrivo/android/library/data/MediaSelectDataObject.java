/*
 * Typed view over a DataObject's values for one media file: its path, its media type and a
 * selection flag.
 */
package com.pelrivo.android.library.data;

public class MediaSelectDataObject extends DataObject {

	private static String mediaKey = "VALUE_KEY_MEDIA";
	private static String selectKey = "VALUE_KEY_SELECT";
	private static String filePathKey = "VALUE_KEY_FILEPATH";
	
	public static enum MediaType {
		AUDIO, PHOTO, VIDEO
	}

	public String getFilePath() {
		return getValue(filePathKey);
	}
	
	public MediaType getMediaType() {
		// An absent or empty value gives null. Any other value must exactly match a constant name,
		// or valueOf throws IllegalArgumentException.
		return org.apache.commons.lang3.StringUtils.isEmpty(getValue(mediaKey)) ? null : MediaSelectDataObject.MediaType.valueOf(getValue(mediaKey));
	}
	
	public boolean isSelected() {
		// Only the key's presence counts; its stored value is never read.
		return getValues().containsKey(selectKey);
	}
	
	@Override
	public String toString() {
		return "["+getMediaType() + "/" + isSelected() + "] " + getFilePath();
	}
}
