package com.fenreren.product.error;

/**
 * An error or warning of a tool. kind indexes getMessages(), and each \N in that message stands for
 * parts[N].
 */
public abstract class ToolError extends RuntimeException {

	public int kind;
	public String[] parts;

	public abstract int startPosition();

	public abstract int stopPosition();

	public abstract String[] getMessages();

	public abstract boolean isFatal();

	public abstract boolean isWarning();

	protected abstract String getCategory();

	@Override
	public String getMessage() {
		String text = getMessages()[kind];
		StringBuilder builder = new StringBuilder(getCategory()).append(isWarning() ? " WARNING: " : " ERROR: ");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length() && Character.isDigit(text.charAt(i + 1))) {
				builder.append(parts[text.charAt(++i) - '0']);
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
