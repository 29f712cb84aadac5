/*
 * Checked exception with no fields beyond the default serial version.
 */
package br.com.sytezo.mobile.core.view;

class InvalidPatternException extends Exception {
	private static final long serialVersionUID = 1L;
}
