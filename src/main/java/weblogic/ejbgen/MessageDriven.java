/*
 * Configures a message-driven bean on the annotated class: its name, destination, acknowledgement
 * and transaction handling, pool sizes, identities and JMS polling options. Only ejbName and
 * destinationType lack defaults, so they are the sole required elements. Every other element
 * starts as an UNSPECIFIED string or enum value. Counts and timeouts are strings, so the compiler
 * does not check them as numbers.
 */
package weblogic.ejbgen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The {@code ejbgen:message-driven} tag, on a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MessageDriven {
  /**
   * Each nested enum puts UNSPECIFIED first and uses it as the default, so an omitted value stays
   * distinct from every real choice.
   */
  enum AcknowledgeMode { UNSPECIFIED, AUTO_ACKNOWLEDGE, DUPS_OK_ACKNOWLEDGE }
  enum DefaultTransaction { UNSPECIFIED, NOT_SUPPORTED, REQUIRED }
  enum MessageDrivenTransactionType { UNSPECIFIED, BEAN, CONTAINER }

  String ejbName();
  String destinationJndiName() default Constants.UNSPECIFIED;
  /**
   * destinationType is a free string and, unlike destinationJndiName, has no default.
   */
  String destinationType();
  AcknowledgeMode acknowledgeMode() default AcknowledgeMode.UNSPECIFIED;
  String messageSelector() default Constants.UNSPECIFIED;
  /**
   * Pool sizes are strings, so a pool of 5 is written as "5".
   */
  String initialBeansInFreePool() default Constants.UNSPECIFIED;
  String maxBeansInFreePool() default Constants.UNSPECIFIED;
  DefaultTransaction defaultTransaction() default DefaultTransaction.UNSPECIFIED;
  String transTimeoutSeconds() default Constants.UNSPECIFIED;
  Constants.Bool durable() default Constants.Bool.UNSPECIFIED;
  Constants.Bool useCallerIdentity() default Constants.Bool.UNSPECIFIED;
  String runAs() default Constants.UNSPECIFIED;
  String runAsIdentityPrincipal() default Constants.UNSPECIFIED;
  String runAsPrincipalName() default Constants.UNSPECIFIED;
  /**
   * Uses its own enum rather than a shared one, so the only real choices are BEAN and CONTAINER.
   */
  MessageDrivenTransactionType transactionType() default MessageDrivenTransactionType.UNSPECIFIED;
  Constants.Bool clientsOnSameServer() default Constants.Bool.UNSPECIFIED;
  String createAsPrincipalName() default Constants.UNSPECIFIED;
  String removeAsPrincipalName() default Constants.UNSPECIFIED;
  String passivateAsPrincipalName() default Constants.UNSPECIFIED;
  String dispatchPolicy() default Constants.UNSPECIFIED;
  String jmsPollingIntervalSeconds() default Constants.UNSPECIFIED;
  String jmsClientId() default Constants.UNSPECIFIED;
  String networkAccessPoint() default Constants.UNSPECIFIED;
  String initSuspendSeconds() default Constants.UNSPECIFIED;
  String maxSuspendSeconds() default Constants.UNSPECIFIED;
  Constants.Bool generateUniqueJmsClientId() default Constants.Bool.UNSPECIFIED;
  Constants.Bool durableSubscriptionDeletion() default Constants.Bool.UNSPECIFIED;
  String maxMessagesInTransaction() default Constants.UNSPECIFIED;
  String resourceAdapterJndiName() default Constants.UNSPECIFIED;
  String remoteClientTimeout() default Constants.UNSPECIFIED;
  String persistentStoreLogicalName() default Constants.UNSPECIFIED;
}
