package com.bea.security.ssl;

import com.bea.security.utils.Messages;
import com.rsa.certj.cert.AttributeValueAssertion;
import com.rsa.certj.cert.CertificateException;
import com.rsa.certj.cert.NameException;
import com.rsa.certj.cert.PKCS10CertRequest;
import com.rsa.certj.cert.RDN;
import com.rsa.certj.cert.X500Name;
import com.rsa.certj.cert.X501Attributes;
import com.rsa.certj.cert.X509Certificate;
import com.rsa.certj.cert.X509V3Extensions;
import com.rsa.certj.cert.extensions.BasicConstraints;
import com.rsa.certj.cert.extensions.KeyUsage;
import com.rsa.jsafe.JSAFE_PrivateKey;
import com.rsa.jsafe.JSAFE_PublicKey;
import com.rsa.jsafe.JSAFE_SecureRandom;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Properties;

import javax.security.cert.CertificateEncodingException;

import org.apache.log4j.Logger;

/**
 * A set of utility routines for working with certificates.
 */
public class CertificateUtils
{

    public static final String COUNTRY_PROPERTY          = "x500name.country";

    public static final String STATE_PROPERTY            = "x500name.state";

    public static final String LOCALITY_PROPERTY         = "x500name.town";

    public static final String ORGANIZATION_PROPERTY     = "x500name.organization";

    public static final String ORG_UNIT_PROPERTY         = "x500name.orgunit";

    public static final String COMMON_NAME_PROPERTY      = "x500name.commonname";

    public static final String DEFAULT_COUNTRY           = "US";

    public static final String DEFAULT_STATE             = "California";

    public static final String DEFAULT_LOCALITY          = "San Jose";

    public static final String DEFAULT_ORGANIZATION      = "Example Corporation";

    public static final String DEFAULT_ORG_UNIT          = "Application Security Infrastructure";

    public static final String DEFAULT_COMMON_NAME       = "localhost";

    public static final String PEM_CERTIFICATE_HEADER    = "-----BEGIN CERTIFICATE-----";

    public static final String PEM_CERTIFICATE_FOOTER    = "-----END CERTIFICATE-----";

    public static final String PEM_CERTIFICATE_REQUEST_HEADER = "-----BEGIN NEW CERTIFICATE REQUEST-----";
    public static final String PEM_CERTIFICATE_REQUEST_FOOTER = "-----END NEW CERTIFICATE REQUEST-----";

    private static Logger      LOGGER                    = Logger.getLogger(CertificateUtils.class);
    
    /**
     * Write a X.509 certificate instance to a file.
     * 
     * @param certificate the certificate to write
     * @param fileName the name of the file to write the certificate to
     * @param format the format to use when writing the certificate. Valid values are : 
     *               1 (PEM), 2 (PEM without headers), 3 (DER)
     * @throws IOException
     * @throws CertificateUtilsException
     */
    public static void writeX509Certificate(X509Certificate certificate, String fileName, int format) throws IOException, CertificateUtilsException
    {
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("Writing X509 certificate to file '"+fileName+"'");
        }
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(fileName);
            writeX509Certificate(certificate, outputStream, format);
        } finally {
            if (outputStream != null) outputStream.close();
        }

    }

    /**
     * Write a X509Certificate instance to a stream.
     * 
     * @param certificate the certificate to write
     * @param outputStream an output stream to write the certificate to
     * @param format the format to use when writing the certificate. Valid values are : 
     *               1 (PEM), 2 (PEM without headers), 3 (DER)
     * @throws IOException
     * @throws CertificateUtilsException
     */
    public static void writeX509Certificate(X509Certificate certificate, OutputStream outputStream, int format) throws IOException, CertificateUtilsException{
    	try{
	        byte[] certificateData = new byte[certificate.getDERLen(0)];
	        certificate.getDEREncoding(certificateData, 0, 0);
	
	        PrintStream pStream = new PrintStream(outputStream);
	        if (format == 1)
	        {
                    pStream.println(PEM_CERTIFICATE_HEADER);
                    pStream.println(Base64.encode(certificateData));
                    pStream.println(PEM_CERTIFICATE_FOOTER);
	        } else if (format == 2)
	        {
	            pStream.println(Base64.encode(certificateData));
	        } else if (format == 3)
	        {
	            outputStream.write(certificateData);
	        } else
	        {
                    if(LOGGER.isDebugEnabled()){
                        LOGGER.debug("Invalid format - " + format);
                    }
	            throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.1") + format);
	        }
    	}catch(CertificateException ce){
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ce);
            }
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.2"),ce);
    	}
    }

    /**
     * Load a X509Certificate file.
     * 
     * @param fileName the name of the file that contains the certificate
     * @return a X509Certificate instance
     * @throws IOException
     * @throws CertificateUtilsException
     */
    public static X509Certificate loadX509Certificate(String fileName, int format) throws IOException, CertificateUtilsException
    {
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("Loading X509Certificate from file '" + fileName + "'");
        }
        FileInputStream inputStream = null;
        X509Certificate cert = null;

        try {
            inputStream = new FileInputStream(fileName);
            cert = loadX509Certificate(inputStream, format);
        } finally {
            if (inputStream != null) inputStream.close();
        }
        return cert;
    }

    /**
     * Load a X509Certificate from an input stream
     * 
     * @param inputStream the input stream containing the certificate data
     * @return an X509Certificate instance
     * @throws IOException
     * @throws CertificateUtilsException
     */
    public static X509Certificate loadX509Certificate(InputStream inputStream, int format) throws IOException, CertificateUtilsException
    {
    	try{
	        byte[] certificateData = inputStream.readAllBytes();
	        
	        if (format == 1)
	        {
                    // PEM File has Header and Footer
                    String pemString = new String(certificateData);
                    int endPoint = pemString.indexOf(PEM_CERTIFICATE_FOOTER);
                    
                    if(endPoint == -1){
                        throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.3"));
                    }
                    int startPoint = pemString.indexOf(PEM_CERTIFICATE_HEADER);
                    pemString = pemString.substring((startPoint == -1 ? 0 : startPoint) + PEM_CERTIFICATE_HEADER.length(),endPoint);
                    certificateData = Base64.decode(pemString);
	        } else if (format == 2)
	        {
	            String pemString = new String(certificateData);
	            certificateData = Base64.decode(pemString);
	        } else if (format == 3)
	        {
	            // data is already DER encoded
	        } else
	        {
                    if(LOGGER.isDebugEnabled()){
                        LOGGER.debug("Invalid format - " + format);
                    }
	            throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.1") + format);
	        }
	        X509Certificate cert = new X509Certificate(certificateData, 0, 0);
	        return cert;
        }catch(CertificateException ce){
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ce);
            }
        	throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.4"),ce);
        }
    }

    /**
     * Load a X509 certificate chain from a file
     * 
     * @param fileName the name of the file containing the certificate chain
     * @return an array of X509Certificate instances
     * @throws IOException
     * @throws CertificateUtilsException
     */
    public static X509Certificate[] loadX509CertificateChain(String fileName) throws IOException, CertificateUtilsException
    {
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("Loading X509Certificate chain from file '" + fileName + "'");
        }
        FileInputStream inputStream = null;
        X509Certificate[] cert = null;

        try {
            inputStream = new FileInputStream(fileName);
            cert = loadX509CertificateChain(inputStream);
        } finally {
            if (inputStream != null) inputStream.close();
        }
        return cert;
    }

    /**
     * Load a X509 certificate chain from an input stream
     * 
     * @param inputStream the input stream containing the certificate chain
     * @return an array of X509Certificate instances
     * @throws IOException
     * @throws CertificateUtilsException
     */
    public static X509Certificate[] loadX509CertificateChain(InputStream inputStream) throws IOException, CertificateUtilsException
    {
        try{
            byte[] certificateData = inputStream.readAllBytes();
        
            // parse the incoming PEM encoded certs into DER
            String pemString = new String(certificateData);
            X509Certificate   cert     = null;
            LinkedList        certList = new LinkedList();
            int startPoint = pemString.indexOf(PEM_CERTIFICATE_HEADER,0);
            int endPoint = pemString.indexOf(PEM_CERTIFICATE_FOOTER,startPoint);

            while((startPoint < endPoint) && (startPoint != -1) && (endPoint != -1)){
                String base64Certificate = pemString.substring(startPoint + PEM_CERTIFICATE_HEADER.length(), endPoint);

                certificateData = Base64.decode(base64Certificate);
                cert = new X509Certificate(certificateData, 0, 0);
                certList.add(cert);
                startPoint = pemString.indexOf(PEM_CERTIFICATE_HEADER,endPoint);
                if(startPoint != -1){
                    endPoint = pemString.indexOf(PEM_CERTIFICATE_FOOTER,startPoint);
                }
            }

            if(certList.size() == 0){
                throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.5"));
            }
      
            X509Certificate[] certArray = new X509Certificate[certList.size()];
            for(int i = 0; i < certArray.length; i++){
                certArray[i]  = (X509Certificate) certList.get(i);
            }

            return certArray;
        }catch(CertificateException ce){
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ce);
            }
            throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.4"),ce);
        }
    }

    /**
     * Write a PKCS#10 cert requst to file
     * 
     * @param request the PKCS#10 cert request
     * @param fileName the name of the file to write the request to
     * @param format the format to use when writing the certificate. Valid values are : 
     *               1 (PEM), 2 (PEM without headers), 3 (DER)
     * @throws IOException
     * @throws CertificateUtilsException
     */
    public static void writePKCS10CertRequest(PKCS10CertRequest request, String fileName, int format) throws IOException, CertificateUtilsException
    {
        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("Writing PKCS10 certificate request to file '" + fileName + "'");
        }
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(fileName);
            writePKCS10CertRequest(request, outputStream, format);
        } finally {
            if (outputStream != null) outputStream.close();
        }

    }

    /**
     * Write a PKCS#10 certificate request to stream
     * 
     * @param request the PKCS#10 cert request
     * @param outputStream the stream to write the request to
     * @param format the format to use when writing the certificate. Valid values are : 
     *               1 (PEM), 2 (PEM without headers), 3 (DER)
     * @throws IOException
     * @throws CertificateUtilsException
     */
    public static void writePKCS10CertRequest(PKCS10CertRequest request, OutputStream outputStream, int format) throws IOException, CertificateUtilsException
    {
    	try{
	        byte[] certificateRequest = new byte[request.getDERLen(0)];
	        request.getDEREncoding(certificateRequest, 0, 0);
	
	        if (format == 1)
	        {
                    outputStream.write(PEM_CERTIFICATE_REQUEST_HEADER.getBytes());
                    outputStream.write("\r\n".getBytes());
                    outputStream.write((Base64.encode(certificateRequest)).getBytes());
                    outputStream.write("\r\n".getBytes());
                    outputStream.write(PEM_CERTIFICATE_REQUEST_FOOTER.getBytes());
                    outputStream.write("\r\n".getBytes());
	        } else if (format == 2)
	        {
                    outputStream.write((Base64.encode(certificateRequest)).getBytes());
	        } else if (format == 3)
	        {
	            outputStream.write(certificateRequest, 0, certificateRequest.length);
	        } else
	        {
                    if(LOGGER.isDebugEnabled()){
                        LOGGER.debug("Invalid format - " + format);
                    }
	            throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.1") + format);
	        }
	        return;
    	}catch(CertificateException ce){
    		if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ce);
            }
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.6"),ce);
    	}
    }

    /**
     * Generate a PKCS#10 certificate request from the specified inputs.  The private key will
     * be used to sign the generated request, and it must be the private key for which the 
     * publicKey is the public key.
     * 
     * @param nameAttributes a Properties instance containing attributes that will be set on
     *                       the subject X500Name.
     * @param publicKey a public key to put into the generated request
     * @param privateKey a private key to sign the request with
     * @param isCA not used
     * @return a PKCS10CertRequest instance
     * @throws CertificateUtilsException
     */
    public static PKCS10CertRequest generateCertificateRequest(Properties nameAttributes,
                                                               JSAFE_PublicKey publicKey,
                                                               JSAFE_PrivateKey privateKey,
                                                               boolean isCA) throws CertificateUtilsException
    {
    	try{ 
            // generate the SubjectName
            X500Name subjectName = createX500Name(nameAttributes);
        
            PKCS10CertRequest request  = new PKCS10CertRequest();
            request.setSubjectName(subjectName);
            request.setSubjectPublicKey(publicKey);
            X501Attributes attributes = new X501Attributes();
            request.setAttributes(attributes);
            
            request.signCertRequest("SHA1/RSA/PKCS1Block01Pad","Java",
            		                privateKey,Utils.getSecureRandom());
            return request;
    	} catch (NameException ne) {
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.7"),ne);
    	} catch (CertificateException ce) {
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ce);
            }
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.7"),ce);
    	} catch (NoSuchAlgorithmException nsae) {
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(nsae);
            }
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.7"),nsae);
    	}
    }

    /**
     * Create an X500Name instance with the default country, state, locality,
     * organization and organizational unit, and the common name taken from the
     * Properties instance.
     * 
     * @param properties a Properties instance that specifies the common name.
     * @return an X500Name instance
     * @throws NameException
     */
    public static X500Name createX500Name(Properties properties) throws NameException
    {
        X500Name x500name = new X500Name();

        RDN rdn = new RDN();
        rdn.addNameAVA(
            new AttributeValueAssertion(
                1,
                AttributeValueAssertion.COUNTRY_NAME_OID,
                4864,
                DEFAULT_COUNTRY));
        
        x500name.addRDN(rdn);
        rdn = new RDN();
        rdn.addNameAVA(
            new AttributeValueAssertion(
                3,
                AttributeValueAssertion.STATE_NAME_OID,
                4864,
                DEFAULT_STATE));
        x500name.addRDN(rdn);

        rdn = new RDN();
        rdn.addNameAVA(
            new AttributeValueAssertion(
                2,
                AttributeValueAssertion.LOCALITY_NAME_OID,
                4864,
                DEFAULT_LOCALITY));
        x500name.addRDN(rdn);

        rdn = new RDN();
        rdn.addNameAVA(
            new AttributeValueAssertion(
                4,
                AttributeValueAssertion.ORGANIZATION_NAME_OID,
                4864,
                DEFAULT_ORGANIZATION));
        x500name.addRDN(rdn);

        rdn = new RDN();
        rdn.addNameAVA(
            new AttributeValueAssertion(
                5,
                AttributeValueAssertion.ORGANIZATIONAL_UNIT_NAME_OID,
                4864,
                DEFAULT_ORG_UNIT));
        x500name.addRDN(rdn);

        rdn = new RDN();
        rdn.addNameAVA(
            new AttributeValueAssertion(
                0,
                AttributeValueAssertion.COMMON_NAME_OID,
                4864,
                properties.getProperty(COMMON_NAME_PROPERTY, "NOHOST")));
        x500name.addRDN(rdn);

        return x500name;
    }

    /**
     * Generate a self-signed CA X509Certificate from the specified inputs.  The private key will
     * be used to sign the generated certificate, and it must be the private key
     * for which the publicKey is the public key.
     * 
     * @param publicKey a public key to put into the generated certificate
     * @param privateKey a private key to sign the certificate with
     * @param subjectName an X500Name that specifies RDNs in the generated certificate
     * @param certificateValidityDuration the length of time in years that the certificate will
     *                                    be valid for.
     * @return an X509Certificate instance
     * @throws CertificateUtilsException
     */
    public static X509Certificate generateCACertificate(JSAFE_PublicKey publicKey,
                                                        JSAFE_PrivateKey privateKey,
                                                        X500Name subjectName,
                                                        int certificateValidityDuration) throws CertificateUtilsException
    {
    	try{
	        X509Certificate certificate = new X509Certificate();
	        certificate.setVersion(2);
	
	        byte[] serialNumber = new byte[16];
	        JSAFE_SecureRandom random = Utils.getSecureRandom();
	        random.generateRandomBytes(serialNumber,0,serialNumber.length);
	        certificate.setSerialNumber(serialNumber,0,serialNumber.length);
	
	        X509V3Extensions extensions = new X509V3Extensions(1);
            
	        // mark the key as a signing key
	        extensions.addV3Extension(new KeyUsage(67108864,
	        		                               true));
	        
	        extensions.addV3Extension(new BasicConstraints(true,2,true));  // basic constraints set
	        certificate.setExtensions(extensions);
	
	        Calendar  cal       = Calendar.getInstance();
	        cal.add(Calendar.DATE, -1);
	        Date      notBefore = cal.getTime();
	        cal.add(Calendar.DATE, 1);
	        cal.set(Calendar.YEAR, (cal.get(Calendar.YEAR)+certificateValidityDuration));
	        Date      notAfter  = cal.getTime();
	
	        certificate.setValidity(notBefore,notAfter);
	        certificate.setSubjectName(subjectName);
	        certificate.setSubjectPublicKey(publicKey);
	        certificate.setIssuerName(subjectName);
	
	        certificate.signCertificate("SHA256/RSA/PKCS1Block01Pad","Java",
	        		                    privateKey,random);
	        return certificate;
    	} catch (CertificateException ce) {
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ce);
            }
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.8"),ce);
    	} catch (NoSuchAlgorithmException nsae) {
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(nsae);
            }
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.8"),nsae);
    	}
    }

    /**
     * Generate a X509Certificate from the specified inputs.  The supplied certificate authority
     * certificate, and the private key will be used to sign the generated certificate.
     * 
     * @param publicKey a public key to put into the generated certificate
     * @param subjectName an X500Name that specifies RDNs in the generated certificate
     * @param caCertificate the certificate of the certificate authority
     * @param caPrivateKey a private key to sign the certificate with
     * @param certificateValidityDuration the length of time in years that the certificate will
     *                                    be valid for.
     * @return an X509Certificate instance
     * @throws CertificateUtilsException
     */
    public static X509Certificate generateSignedCertificate(JSAFE_PublicKey publicKey,
                                                            X500Name subjectName,
                                                            X509Certificate caCertificate,
                                                            JSAFE_PrivateKey caPrivateKey,
                                                            int certificateValidityDuration) throws CertificateUtilsException
    {
    	try{
    		X509Certificate certificate = new X509Certificate();
    		certificate.setVersion(2);

    		byte[] serialNumber = new byte[16];
    		JSAFE_SecureRandom random = Utils.getSecureRandom();
    		random.generateRandomBytes(serialNumber,0,serialNumber.length);
    		certificate.setSerialNumber(serialNumber,0,serialNumber.length);

    		X509V3Extensions extensions = new X509V3Extensions(1);
    		extensions.addV3Extension(new KeyUsage(
    		    -1610612736,
    		    true));

    		extensions.addV3Extension(new BasicConstraints());
    		certificate.setExtensions(extensions);

    		Calendar  cal       = Calendar.getInstance();
    		cal.add(Calendar.DATE, -1);
    		Date      notBefore = cal.getTime();
    		cal.add(Calendar.DATE, 1);
    		cal.set(Calendar.YEAR, (cal.get(Calendar.YEAR)+certificateValidityDuration));
    		Date      notAfter  = cal.getTime();
    		certificate.setValidity(notBefore,notAfter);
    		certificate.setSubjectName(subjectName);
    		certificate.setSubjectPublicKey(publicKey);
    		certificate.setValidity(notBefore,notAfter);
    		certificate.setSubjectName(subjectName);
    		certificate.setSubjectPublicKey(publicKey);
    		certificate.setIssuerName(caCertificate.getSubjectName());
    		certificate.signCertificate("SHA256/RSA/PKCS1Block01Pad","Java",
    				                   caPrivateKey,random);
    		return certificate;
        } catch (CertificateException ce) {
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ce);
            }
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.9"),ce);
    	} catch (NoSuchAlgorithmException nsae) {
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(nsae);
            }
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.8"),nsae);
    	}
    }
    
    /**
     * Convert a Cert-J certificate instance to a java.security certificate
     * instance.
     * @param cert
     * @return the converted certificate
     * @throws CertificateUtilsException
     */
    public static Certificate convert(X509Certificate cert) throws CertificateUtilsException{
    	try{
	    	if(cert == null){
	    		return null;
	    	}

	        byte[] certData = new byte[cert.getDERLen(0)];
	        cert.getDEREncoding(certData,0,0);
	        InputStream in = new ByteArrayInputStream(certData);
	        CertificateFactory factory = CertificateFactory.getInstance("X.509");
	        return factory.generateCertificate(in); 
    	}catch (java.security.cert.CertificateException ce){
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ce);
            }
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.10"),ce);
    	}catch (CertificateException ce){
    		if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ce);
            }
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.10"),ce);
    	}
    }

    public static X509Certificate convert(Certificate cert) throws CertificateUtilsException {
    	try{
	    	if(cert == null){
	    		return null;
	    	}

	    	byte[] certData = cert.getEncoded();
	    	InputStream inputStream = new ByteArrayInputStream(certData);
	    	return CertificateUtils.loadX509Certificate(inputStream, 3);
    	}catch (Exception e){
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(e);
            }
    		throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.10"),e);
    	}
    }
    
    /**
     * Checks that a certificate chain passed through an SSL session can be verified and
     * that the verified chain leads to a certificate that is in a given trust store.
     * 
     * @param certificateChain the certificate chain supplied by a SSL session.
     * @param trustStoreFileName the name and path of the trust store file
     * @param trustStorePassword the password to access the trust store file contents.
     * @return true iff the supplied certificate chain can be verified and it leads to 
     *         a trusted certificate contained in the trust store.
     */
    public static boolean verifyCertificateChain(X509Certificate[] certificateChain,
                                                 String trustStoreFileName,
                                                 String trustStorePassword) throws CertificateUtilsException
    {
    	FileInputStream inputStream = null;
    	try{
        	inputStream = new FileInputStream(trustStoreFileName);
        	KeyStore keyStore = KeyStore.getInstance("JKS");
        	keyStore.load(inputStream,trustStorePassword.toCharArray());
            return verifyCertificateChain(certificateChain,keyStore);

        } catch(IOException ioe){
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ioe);
            }
            throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.11") + Messages.getString("com.bea.security.qt") +  trustStoreFileName + Messages.getString("com.bea.security.ssl.CertificateUtils.12"),ioe);
        } catch(KeyStoreException kse){
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(kse);
            }
            throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.11") + Messages.getString("com.bea.security.qt") +  trustStoreFileName + Messages.getString("com.bea.security.ssl.CertificateUtils.12"),kse);
        } catch(java.security.cert.CertificateException ce){
        	if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ce);
            }
        	throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.11") + Messages.getString("com.bea.security.qt") +  trustStoreFileName + Messages.getString("com.bea.security.ssl.CertificateUtils.12"),ce);
        } catch(NoSuchAlgorithmException nsae){
        	if(LOGGER.isDebugEnabled()){
                LOGGER.debug(nsae);
            }
        	throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.11") + Messages.getString("com.bea.security.qt") +  trustStoreFileName + Messages.getString("com.bea.security.ssl.CertificateUtils.12"),nsae);
        } finally{
        	try{
                if(inputStream != null)inputStream.close();
            }catch(IOException ioe){
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug(ioe);
                }
            	return false;
            }
        }
    }

    public static boolean verifyCertificateChain(X509Certificate[] certificateChain,
                                                 KeyStore keyStore) throws CertificateUtilsException{
        try{
	        if(LOGGER.isDebugEnabled()){
	            LOGGER.debug("Verifying certificate chain :");
	            for(int i=0; i<certificateChain.length; i++){
	                LOGGER.debug("["+i+"] " + certificateChain[i].getSubjectName());
	            }
	        }
	        
	        boolean verified = false;
	        for(int i=0; i<certificateChain.length-1; i++){
	            verified = certificateChain[i].verifyCertificateSignature("Java",certificateChain[i+1],Utils.getSecureRandom());
	            if(!verified){
	                LOGGER.debug("Could not verify signature on " + certificateChain[i].getSubjectName());
	                return verified;
	            }
	        }

	        // now check that the last certificate is self signed
	        
	        verified = certificateChain[certificateChain.length-1].verifyCertificateSignature("Java",certificateChain[certificateChain.length-1],Utils.getSecureRandom());
	        if(!verified){
	            LOGGER.debug("Could not verify signature on " + certificateChain[certificateChain.length-1].getSubjectName());
	            return verified;
	        }

	        // now check validity dates, issuer names and CA constraints along the chain

	        if(!checkChainConstraints(certificateChain)){
	            return false;
	        }

	        // now check if anything in the chain is trusted
	        
	        String alias=null;
	        for(int i=0; i<certificateChain.length; i++){
	            alias = keyStore.getCertificateAlias(convert(certificateChain[i]));
	            if(alias != null){
	                break;
	            }
	        }
	        
	        if(alias == null){
	            if(LOGGER.isDebugEnabled()){
	                LOGGER.debug("None of the certificates in the chain are trusted.");
	            }
	            return false;
	        }else{
	            if(LOGGER.isDebugEnabled()){
	                LOGGER.debug("Found trusted certificate from chain under alias " + alias);
	            }
	        }
        } catch(CertificateException ce){
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(ce);
            }
            throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.13"),ce);
        } catch (KeyStoreException kse) {
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(kse);
            }
            throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.13"),kse);
        } catch (NoSuchAlgorithmException nsae) {
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(nsae);
            }
            throw new CertificateUtilsException(Messages.getString("com.bea.security.ssl.CertificateUtils.8"),nsae);
        }

        if(LOGGER.isDebugEnabled()){
            LOGGER.debug("Certificate chain was successfully verified");
        }
        return true;
    }

    private static boolean checkChainConstraints(X509Certificate[] certificateChain) throws CertificateUtilsException{
        java.security.cert.X509Certificate[] chain = new java.security.cert.X509Certificate[certificateChain.length];
        for(int i=0; i<certificateChain.length; i++){
            chain[i] = (java.security.cert.X509Certificate) convert(certificateChain[i]);
        }
        for(int i=0; i<chain.length; i++){
            try{
                chain[i].checkValidity();
            }catch(java.security.cert.CertificateException ce){
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("Certificate is not within its validity period: " + chain[i].getSubjectX500Principal(), ce);
                }
                return false;
            }
            if(i > 0 && chain[i].getBasicConstraints() < i-1){
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("Certificate is not permitted to act as a CA at this position: " + chain[i].getSubjectX500Principal());
                }
                return false;
            }
            javax.security.auth.x500.X500Principal expectedIssuer = (i < chain.length-1)
                ? chain[i+1].getSubjectX500Principal() : chain[i].getSubjectX500Principal();
            if(!chain[i].getIssuerX500Principal().equals(expectedIssuer)){
                if(LOGGER.isDebugEnabled()){
                    LOGGER.debug("Issuer name does not match the next certificate in the chain: " + chain[i].getSubjectX500Principal());
                }
                return false;
            }
        }
        return true;
    }
  
   /**
    * Converts an object of type java.security.cert.Certificate to an object
    * of type javax.security.cert.X509Certificate
    * @param javaCert the java certificate
	 * @return the converted object of type javax.security.cert.X509Certificate
	 */ 
    public static javax.security.cert.X509Certificate 
        	toJavaX509(Certificate javaCert)
    {
    	javax.security.cert.X509Certificate javaxCert = null;
		try {
			InputStream javaStream = 
		   		new ByteArrayInputStream(javaCert.getEncoded());
			javaxCert = 
		   		new JavaxX509Certificate
		   			(javaStream);
		} catch (CertificateEncodingException cee) {
			javaxCert = null;
		} catch (javax.security.cert.CertificateException ce) {
			javaxCert = null;
		} catch (java.security.cert.CertificateEncodingException ceej) {
			javaxCert = null;
		}
		return javaxCert;
    }
  
    public static X509Certificate toCertJX509(javax.security.cert.X509Certificate theCert) 
    	throws CertificateEncodingException, CertificateException
    {
    	X509Certificate certJX509Cert = new X509Certificate(theCert.getEncoded(), 0, 0);
    	return certJX509Cert;
    }
    
    public static X500Name getSubjectX500Name(javax.security.cert.X509Certificate theCert) 
    	throws CertificateEncodingException, CertificateException
    {
    	X509Certificate certJX509Cert = toCertJX509(theCert);
    	return certJX509Cert.getSubjectName();
    }

    public static String getSubjectDNValue(com.rsa.certj.cert.X500Name theX500Name, int oidValue) 
		throws CertificateEncodingException, CertificateException, NameException
    {
        AttributeValueAssertion theAVA = theX500Name.getAttribute(oidValue);
        
        if (theAVA == null)
        	return null;
        	
        return theAVA.getStringAttribute();
    	
    }
    
    public static String getSubjectDNValue(javax.security.cert.X509Certificate theCert, int oidValue) 
    	throws CertificateEncodingException, CertificateException, NameException
    {
    	X500Name subjectName = getSubjectX500Name(theCert);
        AttributeValueAssertion theAVA = subjectName.getAttribute(oidValue);
        
        if (theAVA == null)
        	return null;
        
    	return theAVA.getStringAttribute();
    }

}
