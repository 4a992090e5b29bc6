package com.pelrivo.library.console;

/**
 * Holder for an error code and its description text.
 */
public class ArticleStateResponse {
	public int error;
	public String errDescr;

	public ArticleStateResponse(){
	}
}
