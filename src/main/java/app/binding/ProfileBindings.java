/*
 * Holds a tree of Feature values: ProfileBindings groups four ModelFeature fields, Section groups
 * three more, and the leaf classes each wrap one FeatureState or one String. Every class defines
 * equals and hashCode field by field, so two trees compare equal only when each level matches.
 * FeatureState leaves are compared by reference identity, ModelFeature fields are delegated to
 * their own equals, and DisplayName compares its text by content. All fields here are final and
 * set only in constructors, so an instance's hash stays fixed as long as its members' hashes do.
 */
package app.binding;

import features.Feature;
import features.FeatureState;
import features.ModelFeature;
public class ProfileBindings
  implements Feature
{
  final public ModelFeature < Section > primary;
  final public ModelFeature < PreferenceEntry > secondary;
  final public ModelFeature < Reference > tertiary;
  final public ModelFeature < DisplayName > quaternary;

  public ProfileBindings(
    ModelFeature < Section > primary,
    ModelFeature < PreferenceEntry > secondary,
    ModelFeature < Reference > tertiary,
    ModelFeature < DisplayName > quaternary)
  {
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.quaternary = quaternary;
  }

  @Override
  public boolean equals(
    Object o)
  {
    if (this == o)
      return true;
    // Exact class match instead of instanceof, so a subclass instance never equals a
    // ProfileBindings and equals stays symmetric.
    if ((o == null) || (ProfileBindings.class != o.getClass()))
      return false;

    ProfileBindings other = (ProfileBindings) o;

    // Each check returns false at the first mismatch; a null field matches only a null field on
    // the other side, otherwise ModelFeature.equals decides.
    if (((this.primary != null) ? (!this.primary.equals(other.primary)) : (other.primary != null)))
      return false;
    if (((this.secondary != null) ? (!this.secondary.equals(other.secondary)) : (other.secondary != null)))
      return false;
    if (((this.tertiary != null) ? (!this.tertiary.equals(other.tertiary)) : (other.tertiary != null)))
      return false;
    return (((this.quaternary != null) ? (this.quaternary.equals(other.quaternary)) : (other.quaternary == null)));

  }

  @Override
  public int hashCode()
  {
    // Folds the four fields in declaration order with multiplier 31, null counting as 0; e.g.
    // primary hashing to 1 and the rest null gives 1*31*31*31 = 29791. Overflow wraps silently in
    // int arithmetic.
    int hash = (this.primary != null) ? (this.primary.hashCode()) : 0;
    hash = (31 * hash) + ((this.secondary != null) ? (this.secondary.hashCode()) : 0);
    hash = (31 * hash) + ((this.tertiary != null) ? (this.tertiary.hashCode()) : 0);
    hash = (31 * hash) + ((this.quaternary != null) ? (this.quaternary.hashCode()) : 0);
    return hash;
  }

  static public class Section
    implements Feature
  {
    final public ModelFeature < FooterRef > head;
    final public ModelFeature < BodyRef > body;
    final public ModelFeature < HeaderRef > tail;

    public Section(
      ModelFeature < FooterRef > head,
      ModelFeature < BodyRef > body,
      ModelFeature < HeaderRef > tail)
    {
      this.head = head;
      this.body = body;
      this.tail = tail;
    }

    @Override
    public boolean equals(
      Object o)
    {
      if (this == o)
        return true;
      if ((o == null) || (Section.class != o.getClass()))
        return false;

      Section other = (Section) o;

      // Same null-safe comparison as the outer class, over head, body and then tail.
      if (((this.head != null) ? (!this.head.equals(other.head)) : (other.head != null)))
        return false;
      if (((this.body != null) ? (!this.body.equals(other.body)) : (other.body != null)))
        return false;
      return (((this.tail != null) ? (this.tail.equals(other.tail)) : (other.tail == null)));

    }

    @Override
    public int hashCode()
    {
      // Example: head hashing to 2, body to 3 and tail null gives (2*31+3)*31+0 = 65*31 = 2015.
      int hash = (this.head != null) ? (this.head.hashCode()) : 0;
      hash = (31 * hash) + ((this.body != null) ? (this.body.hashCode()) : 0);
      hash = (31 * hash) + ((this.tail != null) ? (this.tail.hashCode()) : 0);
      return hash;
    }

    static public class FooterRef
      implements Feature
    {
      final public FeatureState value;

      public FooterRef(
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
        if ((o == null) || (FooterRef.class != o.getClass()))
          return false;

        FooterRef other = (FooterRef) o;

        // Reference equality: two FooterRefs match only when they share the same FeatureState
        // instance; hashing through FeatureState.hashCode still agrees with this, because one
        // object always hashes the same.
        return (this.value == other.value);
      }

      @Override
      public int hashCode()
      {
        int hash = (this.value != null) ? (this.value.hashCode()) : 0;

        return hash;
      }
    }

    static public class BodyRef
      implements Feature
    {
      final public FeatureState value;

      public BodyRef(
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
        if ((o == null) || (BodyRef.class != o.getClass()))
          return false;

        BodyRef other = (BodyRef) o;

        // Same identity rule as FooterRef.
        return (this.value == other.value);
      }

      @Override
      public int hashCode()
      {
        int hash = (this.value != null) ? (this.value.hashCode()) : 0;

        return hash;
      }
    }

    static public class HeaderRef
      implements Feature
    {
      final public FeatureState value;

      public HeaderRef(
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
        if ((o == null) || (HeaderRef.class != o.getClass()))
          return false;

        HeaderRef other = (HeaderRef) o;

        // Same identity rule as FooterRef.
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

  static public class PreferenceEntry
    implements Feature
  {
    final public FeatureState owner;
    final public ModelFeature < PreferenceValue > nested;

    public PreferenceEntry(
      FeatureState owner,
      ModelFeature < PreferenceValue > nested)
    {
      this.owner = owner;
      this.nested = nested;
    }

    @Override
    public boolean equals(
      Object o)
    {
      if (this == o)
        return true;
      if ((o == null) || (PreferenceEntry.class != o.getClass()))
        return false;

      PreferenceEntry other = (PreferenceEntry) o;

      // owner is compared by identity, like the leaf classes, before nested is compared with
      // equals.
      if (!(this.owner == other.owner))
        return false;
      return (((this.nested != null) ? (this.nested.equals(other.nested)) : (other.nested == null)));

    }

    @Override
    public int hashCode()
    {
      // Combines owner then nested; a null in either contributes 0 at its step, e.g. both null
      // gives 0.
      int hash = (this.owner != null) ? (this.owner.hashCode()) : 0;
      hash = (31 * hash) + ((this.nested != null) ? (this.nested.hashCode()) : 0);
      return hash;
    }

    static public class PreferenceValue
      implements Feature
    {
      final public FeatureState value;

      public PreferenceValue(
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
        if ((o == null) || (PreferenceValue.class != o.getClass()))
          return false;

        PreferenceValue other = (PreferenceValue) o;

        // Identity comparison of FeatureState, as in the Section leaves.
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

  static public class DisplayName
    implements Feature
  {
    final public String text;

    public DisplayName(
      String text)
    {
      this.text = text;
    }

    @Override
    public boolean equals(
      Object o)
    {
      if (this == o)
        return true;
      if ((o == null) || (DisplayName.class != o.getClass()))
        return false;

      DisplayName other = (DisplayName) o;

      // Unlike the FeatureState leaves, text is compared by content with String.equals, so two
      // separately built strings with the same characters match; two null texts match too.
      return (((this.text != null) ? (this.text.equals(other.text)) : (other.text == null)));

    }

    @Override
    public int hashCode()
    {
      // String.hashCode depends only on the characters, which keeps it in line with the
      // content-based equals.
      int hash = (this.text != null) ? (this.text.hashCode()) : 0;

      return hash;
    }
  }
}
