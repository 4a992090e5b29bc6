/*
 * States sent to the backend; setToRead sends OPEN by name.
 */
package com.pelrivo.library.console;

public enum ArticleState {
	OPEN
}
