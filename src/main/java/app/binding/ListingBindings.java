/*
 * Wraps one ModelFeature of ListingRef as a Feature value whose equals and hashCode depend only on
 * that field; ListingRef in turn wraps one FeatureState that is matched by reference.
 */
package app.binding;

import features.Feature;
import features.FeatureState;
import features.ModelFeature;
public class ListingBindings
  implements Feature
{
  final public ModelFeature < ListingRef > ref;

  public ListingBindings(
    ModelFeature < ListingRef > ref)
  {
    this.ref = ref;
  }

  @Override
  public boolean equals(
    Object o)
  {
    if (this == o)
      return true;
    if ((o == null) || (ListingBindings.class != o.getClass()))
      return false;

    ListingBindings other = (ListingBindings) o;

    // Two null refs count as equal; otherwise ModelFeature.equals decides.
    return (((this.ref != null) ? (this.ref.equals(other.ref)) : (other.ref == null)));

  }

  @Override
  public int hashCode()
  {
    int hash = (this.ref != null) ? (this.ref.hashCode()) : 0;

    return hash;
  }

  static public class ListingRef
    implements Feature
  {
    /**
     * Unlike the other fields in this package, value is not final, so it can be reassigned and
     * hashCode then follows the new value.
     */
    public FeatureState value;

    public ListingRef(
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
      if ((o == null) || (ListingRef.class != o.getClass()))
        return false;

      ListingRef other = (ListingRef) o;

      // Identity check: two ListingRefs match only when they hold the very same FeatureState
      // object, or both hold null.
      return (this.value == other.value);
    }

    @Override
    public int hashCode()
    {
      int hash = (this.value != null) ? (this.value.hashCode()) : 0;

      return hash;
    }
  }
}
