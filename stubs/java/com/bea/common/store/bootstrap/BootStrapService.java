// Stand-in for the common store's bootstrap service: loads a provider's LDIF template into the store once, and writes LDIF templates.
package com.bea.common.store.bootstrap;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.store.service.StoreService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import weblogic.management.utils.ErrorCollectionException;

public class BootStrapService {
  private final File templateDirectory;

  /** Templates are read from templateDirectory/PROVIDER.ldift, PROVIDER being SAML2IdentityAsserter or SAML2CredentialMapper; null: none. */
  public BootStrapService(File templateDirectory) {
    this.templateDirectory = templateDirectory;
  }

  public void loadLDIFSAML2IdentityAsserterTemplate(LoggerSpi logger, StoreService store, EntryConverter converter, String domain, String realm)
      throws IOException {
    load("SAML2IdentityAsserter", logger, store, converter, domain, realm);
  }

  public void loadLDIFSAML2CredentialMapperTemplate(LoggerSpi logger, StoreService store, EntryConverter converter, String domain, String realm)
      throws IOException {
    load("SAML2CredentialMapper", logger, store, converter, domain, realm);
  }

  private void load(String provider, LoggerSpi logger, StoreService store, EntryConverter converter, String domain, String realm)
      throws IOException {
    File file = templateDirectory == null ? null : new File(templateDirectory, provider + ".ldift");
    String marker = "ldift:" + provider + ":" + domain + ":" + realm;
    if (file == null || !file.isFile() || store.getObjects(String.class).contains(marker)) {
      return;
    }
    List<Object> objects = converter.convertToJDOObjects(read(file), domain, realm);
    for (Object o : objects) {
      store.makePersistent(o);
    }
    store.makePersistent(marker);
    if (logger != null && logger.isDebugEnabled()) {
      logger.debug("Loaded " + objects.size() + " objects of " + file);
    }
  }

  static List<Entry> read(File file) throws IOException {
    List<Entry> entries = new ArrayList<Entry>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
      Entry entry = null;
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        if (line.trim().length() == 0) {
          entry = null;
          continue;
        }
        if (line.startsWith("#")) {
          continue;
        }
        int colon = line.indexOf(':');
        if (colon < 0) {
          throw new IOException("Not an LDIF line: " + line);
        }
        String name = line.substring(0, colon);
        boolean binary = line.startsWith("::", colon);
        String value = line.substring(colon + (binary ? 2 : 1)).trim();
        if (entry == null) {
          entry = new Entry(value);
          entries.add(entry);
        } else {
          entry.addAttribute(name, binary ? Base64.getDecoder().decode(value) : value);
        }
      }
    }
    return entries;
  }

  public void exportSAML2DataToLDIFT(LoggerSpi logger, String provider, String fileName, String domain, String realm, List<Entry> entries)
      throws ErrorCollectionException {
    try (Writer out = new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8)) {
      out.write("# " + provider + " template of realm " + realm + " in domain " + domain + "\n");
      for (Entry entry : entries) {
        out.write("\ndn: " + entry.getDn() + "\n");
        for (Map.Entry<String, List<Object>> a : entry.getAttributes().entrySet()) {
          for (Object v : a.getValue()) {
            out.write(v instanceof byte[] ? a.getKey() + ":: " + Base64.getEncoder().encodeToString((byte[]) v) + "\n"
                : a.getKey() + ": " + v + "\n");
          }
        }
      }
    } catch (IOException e) {
      throw new ErrorCollectionException(e.getMessage(), e);
    }
  }
}
