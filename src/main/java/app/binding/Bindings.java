/*
 * Defines a nested set of value types that tie FeatureState values to ModelFeature references,
 * each overriding equals and hashCode so that two instances built from the same parts compare
 * equal. Bindings holds three features typed over Group2, Single and Registry2. Group2 in turn
 * holds a key, five features over nested types and a Mode, and Lookup pairs two features. The
 * remaining classes wrap one or two FeatureState values. Constructors only assign fields, so there
 * is no shared state and no required call order. Throughout, FeatureState fields are compared by
 * reference while ModelFeature and Mode fields are compared with equals.
 */
package app.binding;

import features.FeatureState;
import features.ModelFeature;
import features.ValueKey;
/**
 * Top-level value holding three features; two instances are equal when each pair of corresponding
 * features is equal or both are null.
 */
public class Bindings implements ValueKey {
  /**
   * Final, like the other two fields, so equality and hash stay fixed once the object is built.
   */
  public final ModelFeature<Group2> tokens;

  public final ModelFeature<Single> tags;

  public final ModelFeature<Registry2> registries;

  public Bindings(ModelFeature<Group2> tokens, ModelFeature<Single> tags,
      ModelFeature<Registry2> registries) {
    this.tokens = tokens;
    this.tags = tags;
    this.registries = registries;
  }

  /**
   * Fields are checked in declaration order and the first mismatch returns false, so later fields
   * are not consulted.
   */
  @Override
  public boolean equals(Object o) {
    if(this == o) return true;
    // Comparing exact classes rather than using instanceof means an instance of a subclass is
    // never equal to a plain Bindings, which keeps equals symmetric.
    if(o == null || Bindings.class != o.getClass()) return false;
    Bindings other = (Bindings) o;
    // A null field matches only a null field. A non-null field delegates to ModelFeature.equals,
    // so what counts as the same feature is decided there.
    if(this.tokens != null ? !this.tokens.equals(other.tokens) : other.tokens != null) return false;
    if(this.tags != null ? !this.tags.equals(other.tags) : other.tags != null) return false;
    return this.registries != null ? this.registries.equals(other.registries) : other.registries == null;
  }

  /**
   * Combines the three field hashes with the multiplier 31, treating null as 0, which keeps the
   * hash consistent with equals.
   */
  @Override
  public int hashCode() {
    // Example: tokens hashing to 1, tags to 2 and registries null gives 1, then 31*1+2=33, then
    // 31*33+0=1023. Larger values wrap around in int arithmetic without error.
    int result = tokens != null ? tokens.hashCode() : 0;
    result = 31 * result + (tags != null ? tags.hashCode() : 0);
    result = 31 * result + (registries != null ? registries.hashCode() : 0);
    return result;
  }

  /**
   * Value type built from a FeatureState key, five features over the nested types below and a
   * Mode. All seven fields are final and all seven take part in equality and hashing.
   */
  public static class Group2 implements ValueKey {
    /**
     * Compared by reference in equals, but hashed through FeatureState.hashCode. Equal instances
     * share the same reference, so they always share the hash.
     */
    public final FeatureState key;

    public final ModelFeature<Unit> ownerLookup;

    public final ModelFeature<Record> groupTag;

    public final ModelFeature<Item> tagSet;

    public final ModelFeature<Entry> registry;

    public final ModelFeature<Holder> handles;

    /**
     * Optional mode. A null mode matches only another null mode.
     */
    public final Mode options;

    public Group2(FeatureState key, ModelFeature<Unit> ownerLookup,
        ModelFeature<Record> groupTag, ModelFeature<Item> tagSet,
        ModelFeature<Entry> registry, ModelFeature<Holder> handles,
        Mode options) {
      this.key = key;
      this.ownerLookup = ownerLookup;
      this.groupTag = groupTag;
      this.tagSet = tagSet;
      this.registry = registry;
      this.handles = handles;
      this.options = options;
    }

    @Override
    public boolean equals(Object o) {
      if(this == o) return true;
      if(o == null || Group2.class != o.getClass()) return false;
      Group2 other = (Group2) o;
      // Identity check: two distinct FeatureState objects never match here, even if FeatureState
      // defines its own equals.
      if(this.key != other.key) return false;
      if(this.ownerLookup != null ? !this.ownerLookup.equals(other.ownerLookup) : other.ownerLookup != null)
        return false;
      if(this.groupTag != null ? !this.groupTag.equals(other.groupTag) : other.groupTag != null) return false;
      if(this.tagSet != null ? !this.tagSet.equals(other.tagSet) : other.tagSet != null) return false;
      if(this.registry != null ? !this.registry.equals(other.registry) : other.registry != null) return false;
      if(this.handles != null ? !this.handles.equals(other.handles) : other.handles != null) return false;
      // For an enum, equals is the same as identity, so this matches only the same constant or two
      // nulls.
      return this.options != null ? this.options.equals(other.options) : other.options == null;
    }

    @Override
    public int hashCode() {
      // If every field except options is null, each step is 31*0+0 and the result is just
      // options.hashCode(). Each non-null earlier field is multiplied by a power of 31, so field
      // order changes the hash.
      int result = key != null ? key.hashCode() : 0;
      result = 31 * result + (ownerLookup != null ? ownerLookup.hashCode() : 0);
      result = 31 * result + (groupTag != null ? groupTag.hashCode() : 0);
      result = 31 * result + (tagSet != null ? tagSet.hashCode() : 0);
      result = 31 * result + (registry != null ? registry.hashCode() : 0);
      result = 31 * result + (handles != null ? handles.hashCode() : 0);
      result = 31 * result + (options != null ? options.hashCode() : 0);
      return result;
    }

    /**
     * Holds a key and five features; the same shape is repeated in Entry, Unit, Holder and Item.
     * Its fields are public and not final, so reassigning one changes equals and hashCode for an
     * instance already stored in a hash-based collection.
     */
    public static class Record implements ValueKey {
      public FeatureState key;

      public ModelFeature<Bindings.Lookup> ownerLookup;

      public ModelFeature<Labeled> groupTag;

      public ModelFeature<Pair2> tagSet;

      public ModelFeature<Grouped> registry;

      public ModelFeature<Owned> handles;

      /**
       * The keyed argument is accepted but not stored, so it plays no part in equality or hashing.
       */
      public Record(FeatureState key, ModelFeature<Bindings.Lookup> ownerLookup,
          ModelFeature<Labeled> groupTag, ModelFeature<Pair2> tagSet,
          ModelFeature<Grouped> registry, ModelFeature<Owned> handles,
          ModelFeature<Keyed> keyed) {
        this.key = key;
        this.ownerLookup = ownerLookup;
        this.groupTag = groupTag;
        this.tagSet = tagSet;
        this.registry = registry;
        this.handles = handles;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Record.class != o.getClass()) return false;
        Record other = (Record) o;
        // Key is matched by reference; the five features that follow are matched with equals and
        // null handling.
        if(this.key != other.key) return false;
        if(this.ownerLookup != null ? !this.ownerLookup.equals(other.ownerLookup) : other.ownerLookup != null)
          return false;
        if(this.groupTag != null ? !this.groupTag.equals(other.groupTag) : other.groupTag != null) return false;
        if(this.tagSet != null ? !this.tagSet.equals(other.tagSet) : other.tagSet != null) return false;
        if(this.registry != null ? !this.registry.equals(other.registry) : other.registry != null) return false;
        return this.handles != null ? this.handles.equals(other.handles) : other.handles == null;
      }

      @Override
      public int hashCode() {
        // Example: with only key set, hashing to k, the result is k times 31 to the fifth power
        // (28629151), wrapped to int.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (ownerLookup != null ? ownerLookup.hashCode() : 0);
        result = 31 * result + (groupTag != null ? groupTag.hashCode() : 0);
        result = 31 * result + (tagSet != null ? tagSet.hashCode() : 0);
        result = 31 * result + (registry != null ? registry.hashCode() : 0);
        result = 31 * result + (handles != null ? handles.hashCode() : 0);
        return result;
      }
    }

    /**
     * Same fields and logic as Record, but the exact-class check means an Entry is never equal to
     * a Record, Unit, Holder or Item, even with identical field values.
     */
    public static class Entry implements ValueKey {
      public FeatureState key;

      public ModelFeature<Bindings.Lookup> ownerLookup;

      public ModelFeature<Labeled> groupTag;

      public ModelFeature<Pair2> tagSet;

      public ModelFeature<Grouped> registry;

      public ModelFeature<Owned> handles;

      /**
       * As in Record, keyed is accepted and dropped; only the other six arguments are stored.
       */
      public Entry(FeatureState key, ModelFeature<Bindings.Lookup> ownerLookup,
          ModelFeature<Labeled> groupTag, ModelFeature<Pair2> tagSet,
          ModelFeature<Grouped> registry, ModelFeature<Owned> handles,
          ModelFeature<Keyed> keyed) {
        this.key = key;
        this.ownerLookup = ownerLookup;
        this.groupTag = groupTag;
        this.tagSet = tagSet;
        this.registry = registry;
        this.handles = handles;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Entry.class != o.getClass()) return false;
        Entry other = (Entry) o;
        // Reference comparison on key, so two Entry objects built from different FeatureState
        // instances differ here.
        if(this.key != other.key) return false;
        if(this.ownerLookup != null ? !this.ownerLookup.equals(other.ownerLookup) : other.ownerLookup != null)
          return false;
        if(this.groupTag != null ? !this.groupTag.equals(other.groupTag) : other.groupTag != null) return false;
        if(this.tagSet != null ? !this.tagSet.equals(other.tagSet) : other.tagSet != null) return false;
        if(this.registry != null ? !this.registry.equals(other.registry) : other.registry != null) return false;
        return this.handles != null ? this.handles.equals(other.handles) : other.handles == null;
      }

      @Override
      public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (ownerLookup != null ? ownerLookup.hashCode() : 0);
        result = 31 * result + (groupTag != null ? groupTag.hashCode() : 0);
        result = 31 * result + (tagSet != null ? tagSet.hashCode() : 0);
        result = 31 * result + (registry != null ? registry.hashCode() : 0);
        result = 31 * result + (handles != null ? handles.hashCode() : 0);
        return result;
      }
    }

    /**
     * Same shape as Record. It is kept as its own class, and its class check keeps Unit values
     * apart from the other four.
     */
    public static class Unit implements ValueKey {
      public FeatureState key;

      public ModelFeature<Bindings.Lookup> ownerLookup;

      public ModelFeature<Labeled> groupTag;

      public ModelFeature<Pair2> tagSet;

      public ModelFeature<Grouped> registry;

      public ModelFeature<Owned> handles;

      /**
       * The keyed argument is not stored.
       */
      public Unit(FeatureState key, ModelFeature<Bindings.Lookup> ownerLookup,
          ModelFeature<Labeled> groupTag, ModelFeature<Pair2> tagSet,
          ModelFeature<Grouped> registry, ModelFeature<Owned> handles,
          ModelFeature<Keyed> keyed) {
        this.key = key;
        this.ownerLookup = ownerLookup;
        this.groupTag = groupTag;
        this.tagSet = tagSet;
        this.registry = registry;
        this.handles = handles;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Unit.class != o.getClass()) return false;
        Unit other = (Unit) o;
        // Key identity must match before any feature is compared.
        if(this.key != other.key) return false;
        if(this.ownerLookup != null ? !this.ownerLookup.equals(other.ownerLookup) : other.ownerLookup != null)
          return false;
        if(this.groupTag != null ? !this.groupTag.equals(other.groupTag) : other.groupTag != null) return false;
        if(this.tagSet != null ? !this.tagSet.equals(other.tagSet) : other.tagSet != null) return false;
        if(this.registry != null ? !this.registry.equals(other.registry) : other.registry != null) return false;
        return this.handles != null ? this.handles.equals(other.handles) : other.handles == null;
      }

      @Override
      public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (ownerLookup != null ? ownerLookup.hashCode() : 0);
        result = 31 * result + (groupTag != null ? groupTag.hashCode() : 0);
        result = 31 * result + (tagSet != null ? tagSet.hashCode() : 0);
        result = 31 * result + (registry != null ? registry.hashCode() : 0);
        result = 31 * result + (handles != null ? handles.hashCode() : 0);
        return result;
      }
    }

    /**
     * Same shape as Record. Its fields are public and mutable, so equality reflects their current
     * values, not the values given to the constructor.
     */
    public static class Holder implements ValueKey {
      public FeatureState key;

      public ModelFeature<Bindings.Lookup> ownerLookup;

      public ModelFeature<Labeled> groupTag;

      public ModelFeature<Pair2> tagSet;

      public ModelFeature<Grouped> registry;

      public ModelFeature<Owned> handles;

      /**
       * The keyed argument is accepted but not stored.
       */
      public Holder(FeatureState key, ModelFeature<Bindings.Lookup> ownerLookup,
          ModelFeature<Labeled> groupTag, ModelFeature<Pair2> tagSet,
          ModelFeature<Grouped> registry, ModelFeature<Owned> handles,
          ModelFeature<Keyed> keyed) {
        this.key = key;
        this.ownerLookup = ownerLookup;
        this.groupTag = groupTag;
        this.tagSet = tagSet;
        this.registry = registry;
        this.handles = handles;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Holder.class != o.getClass()) return false;
        Holder other = (Holder) o;
        // Reference check on key, followed by null-safe equals on each feature.
        if(this.key != other.key) return false;
        if(this.ownerLookup != null ? !this.ownerLookup.equals(other.ownerLookup) : other.ownerLookup != null)
          return false;
        if(this.groupTag != null ? !this.groupTag.equals(other.groupTag) : other.groupTag != null) return false;
        if(this.tagSet != null ? !this.tagSet.equals(other.tagSet) : other.tagSet != null) return false;
        if(this.registry != null ? !this.registry.equals(other.registry) : other.registry != null) return false;
        return this.handles != null ? this.handles.equals(other.handles) : other.handles == null;
      }

      @Override
      public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (ownerLookup != null ? ownerLookup.hashCode() : 0);
        result = 31 * result + (groupTag != null ? groupTag.hashCode() : 0);
        result = 31 * result + (tagSet != null ? tagSet.hashCode() : 0);
        result = 31 * result + (registry != null ? registry.hashCode() : 0);
        result = 31 * result + (handles != null ? handles.hashCode() : 0);
        return result;
      }
    }

    /**
     * Same shape as Record, distinguished only by class in equals.
     */
    public static class Item implements ValueKey {
      public FeatureState key;

      public ModelFeature<Bindings.Lookup> ownerLookup;

      public ModelFeature<Labeled> groupTag;

      public ModelFeature<Pair2> tagSet;

      public ModelFeature<Grouped> registry;

      public ModelFeature<Owned> handles;

      /**
       * The keyed argument is accepted but not stored.
       */
      public Item(FeatureState key, ModelFeature<Bindings.Lookup> ownerLookup,
          ModelFeature<Labeled> groupTag, ModelFeature<Pair2> tagSet,
          ModelFeature<Grouped> registry, ModelFeature<Owned> handles,
          ModelFeature<Keyed> keyed) {
        this.key = key;
        this.ownerLookup = ownerLookup;
        this.groupTag = groupTag;
        this.tagSet = tagSet;
        this.registry = registry;
        this.handles = handles;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Item.class != o.getClass()) return false;
        Item other = (Item) o;
        // Key must be the same FeatureState reference.
        if(this.key != other.key) return false;
        if(this.ownerLookup != null ? !this.ownerLookup.equals(other.ownerLookup) : other.ownerLookup != null)
          return false;
        if(this.groupTag != null ? !this.groupTag.equals(other.groupTag) : other.groupTag != null) return false;
        if(this.tagSet != null ? !this.tagSet.equals(other.tagSet) : other.tagSet != null) return false;
        if(this.registry != null ? !this.registry.equals(other.registry) : other.registry != null) return false;
        return this.handles != null ? this.handles.equals(other.handles) : other.handles == null;
      }

      @Override
      public int hashCode() {
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (ownerLookup != null ? ownerLookup.hashCode() : 0);
        result = 31 * result + (groupTag != null ? groupTag.hashCode() : 0);
        result = 31 * result + (tagSet != null ? tagSet.hashCode() : 0);
        result = 31 * result + (registry != null ? registry.hashCode() : 0);
        result = 31 * result + (handles != null ? handles.hashCode() : 0);
        return result;
      }
    }

    /**
     * Wraps a single FeatureState. Two instances are equal only when they hold the same reference,
     * or when both hold null.
     */
    public static class Keyed implements ValueKey {
      public final FeatureState value;

      public Keyed(FeatureState value) {
        this.value = value;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Keyed.class != o.getClass()) return false;
        Keyed other = (Keyed) o;
        // Also covers the null case: two null values compare equal through ==.
        return this.value == other.value;
      }

      @Override
      public int hashCode() {
        // Null maps to 0. Otherwise the hash is the wrapped value's own hash, so equal wrappers
        // always hash alike.
        return value != null ? value.hashCode() : 0;
      }
    }

    /**
     * Single-value wrapper with the same identity-based equality as Keyed. The class check keeps
     * it from matching a Keyed that holds the same value.
     */
    public static class Labeled implements ValueKey {
      public final FeatureState value;

      public Labeled(FeatureState value) {
        this.value = value;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Labeled.class != o.getClass()) return false;
        Labeled other = (Labeled) o;
        // Equal only when both hold the same reference or both are null.
        return this.value == other.value;
      }

      @Override
      public int hashCode() {
        return value != null ? value.hashCode() : 0;
      }
    }

    /**
     * Single-value wrapper compared by reference to its FeatureState.
     */
    public static class Owned implements ValueKey {
      public final FeatureState value;

      public Owned(FeatureState value) {
        this.value = value;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Owned.class != o.getClass()) return false;
        Owned other = (Owned) o;
        // Null equals null here. No field is dereferenced, so a null value cannot cause an
        // exception in equals.
        return this.value == other.value;
      }

      @Override
      public int hashCode() {
        return value != null ? value.hashCode() : 0;
      }
    }

    /**
     * Ordered pair of FeatureState values, each compared by reference, so Pair2(a, b) is not equal
     * to Pair2(b, a) unless a and b are the same reference.
     */
    public static class Pair2 implements ValueKey {
      public final FeatureState first;

      public final FeatureState second;

      public Pair2(FeatureState first, FeatureState second) {
        this.first = first;
        this.second = second;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Pair2.class != o.getClass()) return false;
        Pair2 other = (Pair2) o;
        if(this.first != other.first) return false;
        return this.second == other.second;
      }

      @Override
      public int hashCode() {
        // Order affects the hash: with first hashing to 3 and second to 4 the result is 31*3+4=97,
        // while swapping them gives 31*4+3=127.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
      }
    }

    /**
     * Single-value wrapper with the same equality rule as the other wrappers.
     */
    public static class Grouped implements ValueKey {
      public final FeatureState value;

      public Grouped(FeatureState value) {
        this.value = value;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Grouped.class != o.getClass()) return false;
        Grouped other = (Grouped) o;
        // Reference comparison on the wrapped FeatureState.
        return this.value == other.value;
      }

      @Override
      public int hashCode() {
        return value != null ? value.hashCode() : 0;
      }
    }

    /**
     * Selects a variant for Group2.options. Constants are compared by identity through the enum's
     * equals.
     */
    public enum Mode {
      cpr,
      cvr
    }
  }

  /**
   * Identified only by its key: two instances with the same key reference are equal whatever
   * features were passed to their constructors.
   */
  public static class Registry2 implements ValueKey {
    public final FeatureState key;

    // Only the key is stored; the feature arguments are accepted but not kept.
    public Registry2(FeatureState key, ModelFeature<Bindings.Lookup> lookup,
        ModelFeature<Ref> ref,
        ModelFeature<Range> range, ModelFeature<Slot> slot,
        ModelFeature<Handle> handle, ModelFeature<Marker> marker) {
      this.key = key;
    }

    @Override
    public boolean equals(Object o) {
      if(this == o) return true;
      if(o == null || Registry2.class != o.getClass()) return false;
      Registry2 other = (Registry2) o;
      // Key identity alone decides equality.
      return this.key == other.key;
    }

    @Override
    public int hashCode() {
      // Hash comes from the key alone, matching equals, which also looks only at the key.
      return key != null ? key.hashCode() : 0;
    }

    /**
     * Single-value wrapper compared by reference.
     */
    public static class Marker implements ValueKey {
      public final FeatureState value;

      public Marker(FeatureState value) {
        this.value = value;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Marker.class != o.getClass()) return false;
        Marker other = (Marker) o;
        // Equal only for the same FeatureState reference or two nulls.
        return this.value == other.value;
      }

      @Override
      public int hashCode() {
        return value != null ? value.hashCode() : 0;
      }
    }

    /**
     * Single-value wrapper compared by reference.
     */
    public static class Handle implements ValueKey {
      public final FeatureState value;

      public Handle(FeatureState value) {
        this.value = value;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Handle.class != o.getClass()) return false;
        Handle other = (Handle) o;
        // Same identity rule as the other wrappers.
        return this.value == other.value;
      }

      @Override
      public int hashCode() {
        return value != null ? value.hashCode() : 0;
      }
    }

    /**
     * Single-value wrapper compared by reference.
     */
    public static class Slot implements ValueKey {
      public final FeatureState value;

      public Slot(FeatureState value) {
        this.value = value;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Slot.class != o.getClass()) return false;
        Slot other = (Slot) o;
        // Equal only for the same reference or two nulls.
        return this.value == other.value;
      }

      @Override
      public int hashCode() {
        return value != null ? value.hashCode() : 0;
      }
    }

    /**
     * Ordered pair of start and end states. Swapping them gives a different value unless both are
     * the same reference.
     */
    public static class Range implements ValueKey {
      public final FeatureState start;

      public final FeatureState end;

      public Range(FeatureState start, FeatureState end) {
        this.start = start;
        this.end = end;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Range.class != o.getClass()) return false;
        Range other = (Range) o;
        // Start is checked first, and end only when start matches.
        if(this.start != other.start) return false;
        return this.end == other.end;
      }

      @Override
      public int hashCode() {
        // Same 31-based combination as Pair2. Example: start hashing to 0 or null and end hashing
        // to 7 gives 31*0+7=7.
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + (end != null ? end.hashCode() : 0);
        return result;
      }
    }

    /**
     * Single-value wrapper compared by reference.
     */
    public static class Ref implements ValueKey {
      public final FeatureState value;

      public Ref(FeatureState value) {
        this.value = value;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Ref.class != o.getClass()) return false;
        Ref other = (Ref) o;
        // Equal only for the same FeatureState reference or two nulls.
        return this.value == other.value;
      }

      @Override
      public int hashCode() {
        return value != null ? value.hashCode() : 0;
      }
    }
  }

  /**
   * Pairs two features. Unlike the FeatureState wrappers, its fields are compared with
   * ModelFeature.equals, not by reference.
   */
  public static class Lookup implements ValueKey {
    public final ModelFeature<Tag2> first;

    public final ModelFeature<Token> second;

    public Lookup(ModelFeature<Tag2> first, ModelFeature<Token> second) {
      this.first = first;
      this.second = second;
    }

    @Override
    public boolean equals(Object o) {
      if(this == o) return true;
      if(o == null || Lookup.class != o.getClass()) return false;
      Lookup other = (Lookup) o;
      // Null-safe: a null first matches only a null first. Otherwise the comparison delegates to
      // ModelFeature.equals.
      if(this.first != null ? !this.first.equals(other.first) : other.first != null) return false;
      return this.second != null ? this.second.equals(other.second) : other.second == null;
    }

    @Override
    public int hashCode() {
      // Example: first hashing to 2 and second null gives 31*2+0=62.
      int result = first != null ? first.hashCode() : 0;
      result = 31 * result + (second != null ? second.hashCode() : 0);
      return result;
    }

    /**
     * Single-value wrapper compared by reference.
     */
    public static class Token implements ValueKey {
      public final FeatureState value;

      public Token(FeatureState value) {
        this.value = value;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Token.class != o.getClass()) return false;
        Token other = (Token) o;
        // Equal only for the same reference or two nulls.
        return this.value == other.value;
      }

      @Override
      public int hashCode() {
        return value != null ? value.hashCode() : 0;
      }
    }

    /**
     * Single-value wrapper compared by reference.
     */
    public static class Tag2 implements ValueKey {
      public final FeatureState value;

      public Tag2(FeatureState value) {
        this.value = value;
      }

      @Override
      public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || Tag2.class != o.getClass()) return false;
        Tag2 other = (Tag2) o;
        // Same identity rule as Token, but the class check keeps a Tag2 from matching a Token.
        return this.value == other.value;
      }

      @Override
      public int hashCode() {
        return value != null ? value.hashCode() : 0;
      }
    }
  }

  /**
   * Wraps one FeatureState and is compared by reference to it. The lookup argument plays no part
   * in equality.
   */
  public static class Single implements ValueKey {
    public final FeatureState value;

    // The lookup argument is accepted but not kept.
    public Single(FeatureState value, ModelFeature<Lookup> lookup) {
      this.value = value;
    }

    @Override
    public boolean equals(Object o) {
      if(this == o) return true;
      if(o == null || Single.class != o.getClass()) return false;
      Single other = (Single) o;
      // Two Single values built with the same state and different lookups are equal, because only
      // value is kept.
      return this.value == other.value;
    }

    @Override
    public int hashCode() {
      return value != null ? value.hashCode() : 0;
    }
  }
}
