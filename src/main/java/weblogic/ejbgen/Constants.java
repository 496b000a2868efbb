package weblogic.ejbgen;

/**
 * Values shared by the EJBGen annotations. An element that is left out, or set to
 * {@link #UNSPECIFIED} or to an enum's {@code UNSPECIFIED} constant, counts as not given.
 * Numbers are written as strings. Enum constants give the descriptor values with their
 * underscores dropped and each word capitalized: {@code REQUIRES_NEW} is {@code RequiresNew}.
 */
public final class Constants {
  public static final String UNSPECIFIED = "UNSPECIFIED";

  private Constants() {
  }

  public enum Bool { UNSPECIFIED, TRUE, FALSE }

  public enum TransactionAttribute { UNSPECIFIED, NOT_SUPPORTED, SUPPORTS, REQUIRED, REQUIRES_NEW, MANDATORY, NEVER }

  public enum IsolationLevel {
    UNSPECIFIED, TRANSACTION_SERIALIZABLE, TRANSACTION_READ_COMMITTED, TRANSACTION_READ_UNCOMMITTED,
    TRANSACTION_REPEATABLE_READ, TRANSACTION_READ_COMMITTED_FOR_UPDATE, TRANSACTION_READ_COMMITTED_FOR_UPDATE_NO_WAIT
  }

  public enum HomeLoadAlgorithm {
    UNSPECIFIED, ROUND_ROBIN, RANDOM, WEIGHT_BASED, ROUND_ROBIN_AFFINITY, RANDOM_AFFINITY, WEIGHT_BASED_AFFINITY
  }

  public enum RefType { UNSPECIFIED, ENTITY, SESSION }

  public enum ConcurrencyStrategy { UNSPECIFIED, EXCLUSIVE, DATABASE, READ_ONLY, OPTIMISTIC }

  public enum Interface { UNSPECIFIED, HOME, REMOTE, LOCAL_HOME, LOCAL, SERVICE_ENDPOINT }
}
