/*
 * Reads one change record from a text stream of rule deltas, one field per line. The first line
 * picks the record kind; depending on it, zero, one or eight more lines follow. The raw first line
 * is handed back through the StringHolder so the caller can see what was read.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.oes.holders.StringHolder;

public class RuleDelta
{
	private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, RuleDelta.class);

	public int deltaActionType;
	public int id;
	public String effect;
	public String actionType;
	public String ruleAction;
	public String object;
	public String subject;
	public String delegator;
	public String constraint;

	/**
	 * Kinds 4 and 5 read nothing more. Kind 0 reads the id and then seven text fields, eight lines
	 * in all, in the fixed order below. Any other kind reads only the id line. The id line must be
	 * present and numeric, otherwise the read throws.
	 */
	public void readFromFile(StringHolder content,BufferedReader reader)
			throws IOException {
		// The line stays in content.value even when it is blank or null, so the caller can detect
		// end of input.
		content.value = reader.readLine();
		if ((content.value != null) && (!content.value.trim().equals(""))) {
			this.deltaActionType = ArmeUtility
					.getDeltaActionType(content.value.trim());

			if ((this.deltaActionType == 5) || (this.deltaActionType == 4)) {
				return;
			}
			if (this.deltaActionType == 0) {
				this.id = Integer
						.parseInt(reader.readLine().trim());
				this.effect = reader.readLine();
				this.actionType = reader.readLine();
				this.ruleAction = reader.readLine();
				this.object = reader.readLine();
				this.subject = reader.readLine();
				this.delegator = reader.readLine();
				this.constraint = reader.readLine();
			} else {
				this.id = Integer
						.parseInt(reader.readLine().trim());
			}
		} else {
			LOGGER.fine("rules.dlt file is null");

			// A blank line or end of stream is reported as kind 5, the same as a record that
			// carries no further lines.
			this.deltaActionType = 5;
		}
	}
}
