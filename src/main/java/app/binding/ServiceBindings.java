/*
 * Groups seven ModelFeature slots into one Feature value: five hold single-FeatureState id
 * classes, one holds a SessionSpec record of strings and ints, and one holds SessionKey2. equals
 * checks all seven fields null-safely, while hashCode folds in six of them and leaves fallbackSpec
 * out. The id leaves match by FeatureState identity and SessionSpec by field values.
 */
package app.binding;

import features.Feature;
import features.FeatureState;
import features.ModelFeature;
public class ServiceBindings
  implements Feature
{
  final public ModelFeature < AccountId > accountId;
  final public ModelFeature < UserId > userId;
  final public ModelFeature < TokenId > tokenId;
  final public ModelFeature < SessionId > sessionId;
  final public ModelFeature < DeviceId > deviceId;
  final public ModelFeature < SessionSpec > request;
  /**
   * Takes part in equals but not in hashCode.
   */
  final public ModelFeature < SessionKey2 > fallbackSpec;

  public ServiceBindings(
    ModelFeature < AccountId > accountId,
    ModelFeature < UserId > userId,
    ModelFeature < TokenId > tokenId,
    ModelFeature < SessionId > sessionId,
    ModelFeature < DeviceId > deviceId,
    ModelFeature < SessionSpec > request,
    ModelFeature < SessionKey2 > fallbackSpec)
  {
    this.accountId = accountId;
    this.userId = userId;
    this.tokenId = tokenId;
    this.sessionId = sessionId;
    this.deviceId = deviceId;
    this.request = request;
    this.fallbackSpec = fallbackSpec;
  }

  @Override
  public boolean equals(
    Object o)
  {
    if (this == o)
      return true;
    // Exact class match: a subclass instance never equals a ServiceBindings, which keeps equals
    // symmetric.
    if ((o == null) || (ServiceBindings.class != o.getClass()))
      return false;

    ServiceBindings other = (ServiceBindings) o;

    // Fields are checked in declaration order except that fallbackSpec comes before request; any
    // mismatch returns false at once, and two null fields count as equal.
    if (((this.accountId != null) ? (!this.accountId.equals(other.accountId)) : (other.accountId != null)))
      return false;
    if (((this.userId != null) ? (!this.userId.equals(other.userId)) : (other.userId != null)))
      return false;
    if (((this.tokenId != null) ? (!this.tokenId.equals(other.tokenId)) : (other.tokenId != null)))
      return false;
    if (((this.sessionId != null) ? (!this.sessionId.equals(other.sessionId)) : (other.sessionId != null)))
      return false;
    if (((this.deviceId != null) ? (!this.deviceId.equals(other.deviceId)) : (other.deviceId != null)))
      return false;
    if (((this.fallbackSpec != null) ? (!this.fallbackSpec.equals(other.fallbackSpec)) : (other.fallbackSpec != null)))
      return false;
    return (((this.request != null) ? (this.request.equals(other.request)) : (other.request == null)));

  }

  @Override
  public int hashCode()
  {
    // fallbackSpec is left out of the hash, which still keeps the equals/hashCode contract because
    // equal instances agree on the six hashed fields; instances differing only in fallbackSpec
    // simply get the same hash. Folding uses multiplier 31, null as 0, with silent int overflow.
    int hash = (this.accountId != null) ? (this.accountId.hashCode()) : 0;
    hash = (31 * hash) + ((this.userId != null) ? (this.userId.hashCode()) : 0);
    hash = (31 * hash) + ((this.tokenId != null) ? (this.tokenId.hashCode()) : 0);
    hash = (31 * hash) + ((this.sessionId != null) ? (this.sessionId.hashCode()) : 0);
    hash = (31 * hash) + ((this.deviceId != null) ? (this.deviceId.hashCode()) : 0);
    hash = (31 * hash) + ((this.request != null) ? (this.request.hashCode()) : 0);
    return hash;
  }

  static public class AccountId
    implements Feature
  {
    final public FeatureState value;

    public AccountId(
      FeatureState value)
    {
      this.value = value;
    }

    @Override
    public boolean equals(
      Object o)
    {
      if (this == o)
        return true;
      if ((o == null) || (AccountId.class != o.getClass()))
        return false;

      AccountId other = (AccountId) o;

      // Identity check: AccountIds match only when they wrap the same FeatureState object or both
      // wrap null.
      return (this.value == other.value);
    }

    @Override
    public int hashCode()
    {
      int hash = (this.value != null) ? (this.value.hashCode()) : 0;

      return hash;
    }
  }

  static public class UserId
    implements Feature
  {
    final public FeatureState value;

    public UserId(
      FeatureState value)
    {
      this.value = value;
    }

    @Override
    public boolean equals(
      Object o)
    {
      if (this == o)
        return true;
      if ((o == null) || (UserId.class != o.getClass()))
        return false;

      UserId other = (UserId) o;

      // Same identity rule as AccountId.
      return (this.value == other.value);
    }

    @Override
    public int hashCode()
    {
      int hash = (this.value != null) ? (this.value.hashCode()) : 0;

      return hash;
    }
  }

  static public class TokenId
    implements Feature
  {
    final public FeatureState value;

    public TokenId(
      FeatureState value)
    {
      this.value = value;
    }

    @Override
    public boolean equals(
      Object o)
    {
      if (this == o)
        return true;
      if ((o == null) || (TokenId.class != o.getClass()))
        return false;

      TokenId other = (TokenId) o;

      // Same identity rule as AccountId.
      return (this.value == other.value);
    }

    @Override
    public int hashCode()
    {
      int hash = (this.value != null) ? (this.value.hashCode()) : 0;

      return hash;
    }
  }

  static public class SessionId
    implements Feature
  {
    final public FeatureState value;

    public SessionId(
      FeatureState value)
    {
      this.value = value;
    }

    @Override
    public boolean equals(
      Object o)
    {
      if (this == o)
        return true;
      if ((o == null) || (SessionId.class != o.getClass()))
        return false;

      SessionId other = (SessionId) o;

      // Same identity rule as AccountId.
      return (this.value == other.value);
    }

    @Override
    public int hashCode()
    {
      int hash = (this.value != null) ? (this.value.hashCode()) : 0;

      return hash;
    }
  }

  static public class DeviceId
    implements Feature
  {
    final public FeatureState value;

    public DeviceId(
      FeatureState value)
    {
      this.value = value;
    }

    @Override
    public boolean equals(
      Object o)
    {
      if (this == o)
        return true;
      if ((o == null) || (DeviceId.class != o.getClass()))
        return false;

      DeviceId other = (DeviceId) o;

      // Same identity rule as AccountId.
      return (this.value == other.value);
    }

    @Override
    public int hashCode()
    {
      int hash = (this.value != null) ? (this.value.hashCode()) : 0;

      return hash;
    }
  }

  /**
   * Value record of three strings and three ints; equals and hashCode both use all six fields.
   */
  static public class SessionSpec
    implements Feature
  {
    final public String key;
    final public int version;
    final public String label;
    final public String extra;
    final public int width;
    final public int height;

    public SessionSpec(
      String key,
      int version,
      String label,
      String extra,
      int width,
      int height)
    {
      this.key = key;
      this.version = version;
      this.label = label;
      this.extra = extra;
      this.width = width;
      this.height = height;
    }

    @Override
    public boolean equals(
      Object o)
    {
      if (this == o)
        return true;
      if ((o == null) || (SessionSpec.class != o.getClass()))
        return false;

      SessionSpec other = (SessionSpec) o;

      // The int fields are compared with == first, then the strings by content, each null string
      // matching only null.
      if (!(this.version == other.version))
        return false;
      if (!(this.width == other.width))
        return false;
      if (!(this.height == other.height))
        return false;
      if (((this.key != null) ? (!this.key.equals(other.key)) : (other.key != null)))
        return false;
      if (((this.label != null) ? (!this.label.equals(other.label)) : (other.label != null)))
        return false;
      return (((this.extra != null) ? (this.extra.equals(other.extra)) : (other.extra == null)));

    }

    @Override
    public int hashCode()
    {
      // Folds key, version, label, extra, width and height in that order with multiplier 31 and
      // null strings as 0; e.g. all strings null with version 2, width 3 and height 4 steps
      // through 0, 2, 62, 1922, 59585 and ends at 1847139.
      int hash = (this.key != null) ? (this.key.hashCode()) : 0;
      hash = (31 * hash) + (this.version);
      hash = (31 * hash) + ((this.label != null) ? (this.label.hashCode()) : 0);
      hash = (31 * hash) + ((this.extra != null) ? (this.extra.hashCode()) : 0);
      hash = (31 * hash) + (this.width);
      hash = (31 * hash) + (this.height);
      return hash;
    }
  }
}
