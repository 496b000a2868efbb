package com.bea.wls.ejbgen.template;

import java.io.Writer;

/**
 * A template that is filled with the variables of a context and written out.
 */
public interface ITemplate {
	/** @param templateDir the directory searched for the template before the class path, or null */
	public void setTemplateDir(String templateDir);

	/** Writes the template, filled with the variables of the context, to the writer. */
	public void merge(Object context, Writer pw);
}
