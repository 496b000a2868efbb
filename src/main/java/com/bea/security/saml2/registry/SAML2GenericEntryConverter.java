package com.bea.security.saml2.registry;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.store.bootstrap.Entry;
import com.bea.common.store.bootstrap.EntryConverter;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts store records of one class to LDIF template entries and back. The partner metadata maps
 * each record class name to its field names and LDAP attribute names: field to attribute for an
 * export, attribute to field for a load. The domain and realm are not written: a template is
 * loaded into the realm that loads it.
 */
public abstract class SAML2GenericEntryConverter implements EntryConverter {
  private HashMap<String, HashMap<String, String>> metaData;

  /** The records hold no secret, so neither the logger nor the encryptor has work here. */
  protected SAML2GenericEntryConverter(LoggerSpi logger, LegacyEncryptorSpi encryptor) {
  }

  public void setPartnerMetaData(HashMap<String, HashMap<String, String>> metaData) {
    this.metaData = metaData;
  }

  /** The records hold no password, so an export in clear text writes the same entries. */
  public void setClearTextExport(boolean clearTextExport) {
  }

  /** The record class that this converter handles. */
  protected abstract Class<?> getJDOClass();

  /** The objectclass of its entries. */
  protected abstract String getObjectClass();

  /** The relative distinguished name of a record. */
  protected abstract String getRDN(Object record);

  private Map<String, String> names() {
    Map<String, String> names = metaData == null ? null : metaData.get(getJDOClass().getName());
    return names == null ? new HashMap<String, String>() : names;
  }

  public List<Entry> convertToLDIFEntries(List records) {
    List<Entry> entries = new ArrayList<Entry>();
    Map<String, String> names = names();
    for (Object record : records) {
      Entry entry = new Entry(getRDN(record) + ",ou=" + getObjectClass());
      entry.addAttribute("objectclass", getObjectClass());
      try {
        for (Field f : SAML2ObjectConverter.fields(record.getClass())) {
          String attribute = names.get(f.getName());
          Object value = f.get(record);
          if (attribute == null || value == null || f.getName().equals("domainName") || f.getName().equals("realmName")) {
            continue;
          }
          if (value.getClass().isArray() && !(value instanceof byte[])) {
            for (int i = 0; i < Array.getLength(value); i++) {
              entry.addAttribute(attribute, String.valueOf(Array.get(value, i)));
            }
          } else {
            entry.addAttribute(attribute, value instanceof byte[] ? value : String.valueOf(value));
          }
        }
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
      entries.add(entry);
    }
    return entries;
  }

  public List<Object> convertToJDOObjects(List<Entry> entries, String domain, String realm) {
    List<Object> records = new ArrayList<Object>();
    Map<String, String> names = names();
    Map<String, Field> fields = SAML2ObjectConverter.fieldsByName(getJDOClass());
    for (Entry entry : entries) {
      List<Object> classes = entry.getAttributes().get("objectclass");
      if (classes == null || !classes.contains(getObjectClass())) {
        continue;
      }
      try {
        Object record = getJDOClass().getDeclaredConstructor().newInstance();
        fields.get("domainName").set(record, domain);
        fields.get("realmName").set(record, realm);
        for (Map.Entry<String, List<Object>> a : entry.getAttributes().entrySet()) {
          String fieldName = names.get(a.getKey());
          Field f = fieldName == null ? null : fields.get(fieldName);
          if (f != null) {
            f.set(record, value(f.getType(), a.getValue()));
          }
        }
        records.add(record);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    return records;
  }

  private static Object value(Class<?> type, List<Object> values) {
    Object first = values.get(0);
    if (type == String[].class) {
      String[] strings = new String[values.size()];
      for (int i = 0; i < strings.length; i++) {
        strings[i] = String.valueOf(values.get(i));
      }
      return strings;
    }
    if (type == byte[].class) {
      return first instanceof byte[] ? first : java.util.Base64.getDecoder().decode(first.toString());
    }
    if (type == boolean.class) {
      return Boolean.valueOf(first.toString());
    }
    if (type == int.class) {
      return Integer.valueOf(first.toString());
    }
    return first.toString();
  }
}
