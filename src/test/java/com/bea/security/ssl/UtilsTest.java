package com.bea.security.ssl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.Test;

class UtilsTest {

  @Test
  void commandLineArguments() {
    String[] args = {"-url", "https://host/enroll", "-username", "admin"};
    assertEquals("admin", Utils.getArgument("-username", args));
    assertEquals("none", Utils.getArgument("-password", args, "none"));
    assertTrue(Utils.checkForInvalidArguments(args, new String[] {"-url", "-username", "-password"}, 0));
    assertFalse(Utils.checkForInvalidArguments(args, new String[] {"-url"}, 0));
    assertFalse(Utils.checkForInvalidArguments(new String[] {"-url", "a", "-url", "b"}, new String[] {"-url"}, 0));

    Hashtable table = Utils.buildArgumentHashtable(args);
    assertEquals(Map.of("-url", "https://host/enroll", "-username", "admin"), table);
    assertTrue(Utils.checkForInvalidArguments(table, new String[] {"-url"}, new String[] {"-username"}));
    assertFalse(Utils.checkForInvalidArguments(table, new String[] {"-url", "-password"}, new String[0]));
    assertFalse(Utils.checkForInvalidArguments(table, null, new String[] {"-url"}));

    IllegalArgumentException noDash = assertThrows(IllegalArgumentException.class,
        () -> Utils.buildArgumentHashtable(new String[] {"url", "x"}));
    assertTrue(noDash.getMessage().startsWith("'url' is not an option name"));
    IllegalArgumentException noValue = assertThrows(IllegalArgumentException.class,
        () -> Utils.buildArgumentHashtable(new String[] {"-url"}));
    assertEquals("Argument '-url' has no value", noValue.getMessage());
  }

  @Test
  void xmlFieldsAndEncodings() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Utils.openTag(out, "cert");
    out.write("one".getBytes());
    Utils.closeTag(out, "cert");
    String xml = "<reply>" + out + "<cert>two</cert></reply>";
    assertEquals("<cert>\none</cert>\n", out.toString());
    assertEquals("\none", Utils.extractXMLField(xml, "cert"));
    assertArrayEquals(new String[] {"\none", "two"}, Utils.extractXMLFields(xml, "cert"));
    assertArrayEquals(new String[0], Utils.extractXMLFields(xml, "key"));
    assertThrows(IllegalArgumentException.class, () -> Utils.extractXMLField(null, "cert"));
    assertThrows(IllegalArgumentException.class, () -> Utils.extractXMLFields(xml, null));

    assertEquals("a%20b%3Dc%2Bd%2Ce%5Cf%2Fg", Utils.encodeHttpParameter("a b=c+d,e\\f/g"));
    assertEquals("00ff1a", Utils.convertToHexString(new byte[] {0, -1, 26}));
    assertEquals("line one", Utils.readLine(new ByteArrayInputStream("line one\r\nrest".getBytes())));
  }

  @Test
  void passwordIsAskedAgainUntilConfirmed() throws Exception {
    InputStream stdin = System.in;
    System.setIn(new Terminal("first\n", "other\n", "second\n", "second\n"));
    try {
      assertEquals("second", Utils.getPasswordConfirm("password :> "));
    } finally {
      System.setIn(stdin);
    }
  }

  @Test
  void pipedPasswordIsConfirmedAndItsEndIsAnError() throws Exception {
    InputStream stdin = System.in;
    System.setIn(new ByteArrayInputStream("secret\nsecret\n".getBytes(StandardCharsets.US_ASCII)));
    try {
      assertEquals("secret", Utils.getPasswordConfirm("password :> "));
      System.setIn(new ByteArrayInputStream("secret\n".getBytes(StandardCharsets.US_ASCII)));
      assertThrows(EOFException.class, () -> Utils.getPasswordConfirm("password :> "));
    } finally {
      System.setIn(stdin);
    }
  }

  @Test
  void sslSocketIsConnectedToTheHost() throws Exception {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket socket = Utils.getSSLSocket("127.0.0.1", server.getLocalPort())) {
      assertTrue(socket instanceof SSLSocket);
      assertTrue(socket.isConnected());
    }
  }

  /** Gives one line per read, as a terminal does. */
  private static final class Terminal extends InputStream {
    private final String[] lines;
    private int next;

    Terminal(String... lines) {
      this.lines = lines;
    }

    @Override
    public int read() {
      throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
      if (next == lines.length) {
        return -1;
      }
      byte[] line = lines[next++].getBytes(StandardCharsets.US_ASCII);
      System.arraycopy(line, 0, buffer, offset, line.length);
      return line.length;
    }
  }
}
