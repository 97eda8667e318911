package com.st.microxplorer.codegenerator;

import java.util.Objects;

/**
 * A handle variable of an IP instance for the templates (handler name, its type, and whether its
 * interrupt goes through the NVIC). Two handlers are the same when name and type match.
 */
public class IpHandler {
	private String handler;
	private String handlerType;
	private boolean useNvic = false;

	public IpHandler(String handler, String handlerType) {
		this.handler = handler;
		this.handlerType = handlerType;
	}

	public String getHandler() {
		return handler;
	}

	public String getHandlerType() {
		return handlerType;
	}

	public boolean isUseNvic() {
		return useNvic;
	}

	public void setUseNvic(boolean useNvic) {
		this.useNvic = useNvic;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IpHandler))
			return false;
		IpHandler h = (IpHandler) o;
		return Objects.equals(handler, h.handler) && Objects.equals(handlerType, h.handlerType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(handler, handlerType);
	}
}
