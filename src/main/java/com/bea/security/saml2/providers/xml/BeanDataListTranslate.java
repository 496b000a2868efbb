/*
 * bean2DataList walks a bean's instance fields and asks a Bean2DatalistCallback how to name, skip
 * or render each property, letting the callback's construction hooks fill or replace a node.
 * dataList2Bean goes the other way: it builds the bean with its no-argument constructor and sets
 * the fields matched by property name, or leaves the work to an ObjectCreator. The two are not
 * exact inverses, because null fields and null array elements are dropped on the way out. Name
 * mapping also runs in opposite directions: property to node name in one, node name to property in
 * the other.
 */
package com.bea.security.saml2.providers.xml;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import weblogic.management.utils.InvalidParameterException;

/**
 * Translates beans to data lists and back through their fields: a field is a property named as
 * the field with its first letter in upper case. A simple value (text, number, boolean) is an
 * attribute or a text node, an array a node whose children are its elements, any other object a
 * node of its own properties.
 */
public final class BeanDataListTranslate {
  private BeanDataListTranslate() {
  }

  /**
   * Upper-cases only the first letter, e.g. field entityID gives property EntityID.
   */
  private static String property(Field f) {
    return Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);
  }

  private static String mapped(String name, String mapped) {
    return mapped == null ? name : mapped;
  }

  private static boolean isSimple(Class<?> c) {
    return c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c) || c == Boolean.class;
  }

  /**
   * Superclass fields come first, because each class's own fields are inserted at the front as the
   * walk climbs. For WebSSOIdPPartnerImpl the order is PartnerImpl's fields, then
   * WebSSOPartnerImpl's, then its own. Static and transient fields are skipped, and setAccessible
   * lets private fields be read and written.
   */
  private static List<Field> fields(Class<?> c) {
    List<Field> result = new ArrayList<Field>();
    for (; c != null && c != Object.class; c = c.getSuperclass()) {
      List<Field> declared = new ArrayList<Field>();
      for (Field f : c.getDeclaredFields()) {
        if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
          f.setAccessible(true);
          declared.add(f);
        }
      }
      result.addAll(0, declared);
    }
    return result;
  }

  public static DataListTree bean2DataList(String name, Object bean, Bean2DatalistCallback callback) throws InvalidParameterException {
    DataListTree node = new DataListTree(name);
    // The before and after callbacks run even when a construction callback replaces the default
    // filling of the node.
    visit(callback.getBeforeConstructionCallback(bean), node, bean);
    Bean2DatalistCallback.ConstructionCallback construction = callback.getConstructionCallback(bean);
    if (construction != null) {
      construction.visit(node, bean);
    } else if (isSimple(bean.getClass())) {
      node.setValue(String.valueOf(bean));
    } else {
      try {
        for (Field f : fields(bean.getClass())) {
          String property = property(f);
          String mappedName = mapped(property, callback.getMappedName(property));
          Object value = f.get(bean);
          // A null field produces no node at all, and the disabled check uses the mapped name.
          if (value == null || callback.isDisabled(mappedName)) {
            continue;
          }
          if (value.getClass().isArray()) {
            DataListTree list = new DataListTree(mappedName);
            // Items are named after the property plus _Item unless mapped, e.g. AudienceURIs gives
            // AudienceURIs_Item elements.
            String item = mapped(property + "_Item", callback.getMappedName(property + "_Item"));
            for (int i = 0; i < Array.getLength(value); i++) {
              // Null elements are skipped, so an array {"a", null, "b"} yields two items and reads
              // back with length 2.
              if (Array.get(value, i) != null) {
                list.getChildren().add(bean2DataList(item, Array.get(value, i), callback));
              }
            }
            node.getChildren().add(list);
          } else if (isSimple(value.getClass()) && callback.isAttribute(mappedName)) {
            node.getAttributes().put(mappedName, String.valueOf(value));
          } else {
            node.getChildren().add(bean2DataList(mappedName, value, callback));
          }
        }
      } catch (IllegalAccessException e) {
        throw new InvalidParameterException(e.getMessage(), e);
      }
    }
    visit(callback.getAfterConstructionCallback(bean), node, bean);
    return node;
  }

  private static void visit(Bean2DatalistCallback.ConstructionCallback c, DataListTree node, Object bean) throws InvalidParameterException {
    if (c != null) {
      c.visit(node, bean);
    }
  }

  public static Object dataList2Bean(Class cl, DataListable data, Datalist2BeanCallback callback) throws InvalidParameterException {
    // A creator takes precedence over every other rule, simple classes included.
    ObjectCreator creator = callback.getObjectCreator(cl);
    if (creator != null) {
      return creator.create(data, callback);
    }
    // Without a creator, the node must be a DataListTree. This cast is outside the try, so any
    // other DataListable fails with an unwrapped ClassCastException.
    DataListTree tree = (DataListTree) data;
    if (isSimple(cl)) {
      // A node with no text gives null for a String, false for a boolean, and a
      // NullPointerException for a number.
      return simple(cl, (String) tree.getValue());
    }
    try {
      // Needs a callable no-argument constructor. Any reflective or runtime failure is wrapped
      // below with the class and node names.
      Object bean = cl.getDeclaredConstructor().newInstance();
      List<Field> fields = fields(cl);
      // Attributes that match no field are skipped.
      for (Map.Entry<String, String> a : tree.getAttributes().entrySet()) {
        Field f = field(fields, a.getKey(), callback);
        if (f != null) {
          f.set(bean, simple(f.getType(), a.getValue()));
        }
      }
      for (DataListTree child : tree.getChildren()) {
        Field f = field(fields, child.getName(), callback);
        if (f == null) {
          continue;
        }
        if (f.getType().isArray()) {
          // The array length is the number of child nodes, whatever their names.
          Object array = Array.newInstance(f.getType().getComponentType(), child.getChildren().size());
          for (int i = 0; i < child.getChildren().size(); i++) {
            Array.set(array, i, dataList2Bean(f.getType().getComponentType(), child.getChildren().get(i), callback));
          }
          f.set(bean, array);
        } else {
          f.set(bean, dataList2Bean(f.getType(), child, callback));
        }
      }
      return bean;
    } catch (ReflectiveOperationException | RuntimeException e) {
      throw new InvalidParameterException("Cannot make " + cl.getName() + " of " + tree.getName() + ": " + e, e);
    }
  }

  private static Field field(List<Field> fields, String name, Datalist2BeanCallback callback) {
    String property = mapped(name, callback.getMappedName(name));
    if (callback.isDisabled(property)) {
      return null;
    }
    for (Field f : fields) {
      if (property(f).equals(property)) {
        return f;
      }
    }
    return null;
  }

  /**
   * Numbers are trimmed before parsing, but text and booleans are not. Boolean.valueOf is true
   * only for "true" in any case, so " true" gives false. Any class not listed gets the text
   * unchanged.
   */
  private static Object simple(Class<?> c, String text) {
    if (c == boolean.class || c == Boolean.class) {
      return Boolean.valueOf(text);
    }
    if (c == int.class || c == Integer.class) {
      return Integer.valueOf(text.trim());
    }
    if (c == long.class || c == Long.class) {
      return Long.valueOf(text.trim());
    }
    if (c == double.class || c == Double.class) {
      return Double.valueOf(text.trim());
    }
    if (c == float.class || c == Float.class) {
      return Float.valueOf(text.trim());
    }
    if (c == short.class || c == Short.class) {
      return Short.valueOf(text.trim());
    }
    if (c == byte.class || c == Byte.class) {
      return Byte.valueOf(text.trim());
    }
    return text;
  }
}
