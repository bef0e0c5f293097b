/*
 * Stand-in: the encodings of the local replacement of the analytics SDK's server (AppticsServer).
 * It checks and decodes what the SDK's client sends (com/zoho/apptics/core/UtilsKt.kt): jjwt HS256
 * bodies whose subject is the JSON, gzipped bodies in the form header.base64url(gzip).HMAC, and
 * RSA/ECB/OAEP values encrypted with the public key of the apptics_rsa_key resource; it issues and
 * checks bearer tokens, and splits query strings and multipart bodies.
 */
package com.zoho.apptics.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class ServerCodec {

    /** The private half of the key pair whose public half is the apptics_rsa_key resource. */
    private static final String PRIVATE_KEY =
            "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQDXZSffUxoMbhQFfJB/1RZroBUlnL5ECNSUvL/l2ATcyIdv"
            + "tf60V5rf03PSUNt1U/E7sAybW9mRKXXZxCr167hkfJ90xFbccgtksMGkIp4E6K6P6ugHv/CLMsSOTrZfVHAauu0y85WlJlr0"
            + "XkZtUeiOolywIxbyhn7lvGrUQZStG7MAqrHkcAYk74YQr1sEHkqdyqd3VQjlgJraUReESS4PIFuBcVL/gXt9N2sDvqhb0+dQ"
            + "qwwhjKY3GyxF8WwaD7RifwSSRylDPHhe+wHeulsT+heAHkCNSniKkhj7kLhz8jlB6rquAGdi1MJgkiaE7VcMpU7sGgsPwICV"
            + "MGl+x6oZAgMBAAECggEAIwpQPbrxqmL/+9KDWWBreM++kPNaWowLNTUtjLEjPV2b9tbnHCSCS/ZEycqgoQoqXNjrfBypnL1f"
            + "cDFDAeW6hhJmCGNmdA9TfippHhAJn+fQehYvcA9QDP0Rz8rLTV/ZqueM7fSFfCvssQNjNqaUDBwqsvbKZWLu4uXPhT8z9iMW"
            + "aLuLey6AVggkrERwoLCPrZtQebFJ087MN3p4JpUXVTTh8K1Vgyb5jMeaPAaCyRkLTglK8GfxEvcXLCqx0nU/K6bMtIp2ew9J"
            + "MLlrlFCcl3/PGvUlP1nKXP8JaQJlNsULjR4em8VKtX8r0g6Su+/UghKUavY1Tys7Ucxty9ua2QKBgQD4wpB7LDXoEbpXOX2N"
            + "hWbm+vol/wXDFWtkxTT/h7PPYO8TB5A9xae1yahKuv36cl5WHKDdAxzM0Y4EGYnuKuAZn3uX7X7v9Bxg83OO8DwamW8FA0T6"
            + "cOmnzB3TzC56fW0iR3Ivl2N9lgOYEUOcW/Nl7neoRyen4Yo5T8olLyWG1QKBgQDdqf/wnLvvmYeAfop32rlyA9JXNZZGTYEt"
            + "0Noqqp0s+B6Ao0rvAwU6fOSYXQAliQhaRlWUx4SGEQnbp3qkN5p3GE2r+mpiyePyxy3IQFUM1slLvK14w3NATp9WXUM816u0"
            + "azONbp4yydrAE60srrtI6zMT65YFKnor685d8tfANQKBgD13xj/JYuCfUM4w1IddyVmV9q3g4EmeR1U1La1emN3LdAfdvJSm"
            + "/JP86mrc3dk+3XSlylISbNFnjpIQxXZmfc2XDPEzrEQaq9CBF7LgRdnExBwW/LptoC7oTw6Ay5NU3tyzjtGXtOvZX7X5vh0q"
            + "03AChuq7+l6PappSzv51Me6pAoGAUum95ICcA7mH59ZtcPuNlko7qYdP2KgxA7Q1hvQeqq18q11pMBIPKJuC3kMbRO8HAs2A"
            + "QZCHz6Yb69+vjjGGQ7oBg6y9koo2C5/ZTihSJ+VHkl7W/G8PcyR1kVZ9SgraHThkJikUX6cFfgdeJXKOd24SwwbCLNiArmEb"
            + "5iRp82kCgYAJUgrDXgpNwehoAA5uFSai09TVaOUjbXxY1Y03RNuCUExAS3C8AM4cigvGoL5ewlzzPLYlrCU+4o0fvhNiNGpY"
            + "oyge3lfKTS5sXBRmWgb76YOeu/DpOStyjDZpkGa0RbI6kEhtnvIPXrioHi8UuULlC2LcRYVfSQtwtPzRCjewnA==";

    /** A refusal: the error_code of the failure envelope. */
    static final class Refusal extends Exception {
        final String code;

        Refusal(String code) {
            super(code);
            this.code = code;
        }
    }

    private final byte[] zak;
    private final PublicKey publicKey;
    private final PrivateKey privateKey;
    private final byte[] tokenSecret = new byte[32];

    ServerCodec(String zak, String publicKeyBase64) throws Exception {
        this.zak = zak.getBytes(StandardCharsets.UTF_8);
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        publicKey = rsa.generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKeyBase64)));
        privateKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        new java.security.SecureRandom().nextBytes(tokenSecret);
    }

    static byte[] hmac(byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] unB64Url(String s) {
        return Base64.getUrlDecoder().decode(s.trim().replace('+', '-').replace('/', '_'));
    }

    private static String b64Url(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** Splits header.payload.signature and checks the HMAC-SHA256 of "header.payload" under key. */
    private static byte[] signedPart(String text, byte[] key) throws Refusal {
        String[] parts = text == null ? new String[0] : text.trim().split("\\.");
        if (parts.length != 3) throw new Refusal("INVALID_DATA");
        try {
            if (!MessageDigest.isEqual(hmac(key, parts[0] + "." + parts[1]), unB64Url(parts[2]))) {
                throw new Refusal("INVALID_SIGNATURE");
            }
            return unB64Url(parts[1]);
        } catch (IllegalArgumentException e) {
            throw new Refusal("INVALID_DATA");
        }
    }

    /** getJwtEncodedPayload: a jjwt HS256 token, issuer "apptics", whose subject is the JSON. */
    JsonObject jwtBody(String text) throws Refusal {
        try {
            JsonObject claims = JsonParser.parseString(new String(signedPart(text, zak), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!claims.has("iss") || !"apptics".equals(claims.get("iss").getAsString())) throw new Refusal("INVALID_DATA");
            return JsonParser.parseString(claims.get("sub").getAsString()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal("INVALID_DATA");
        }
    }

    /** gzippedString: header.base64url(gzip(JSON)).base64url(HMAC-SHA256). */
    JsonObject gzipBody(String text) throws Refusal {
        try {
            return JsonParser.parseString(new String(gunzip(signedPart(text, zak)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new Refusal("INVALID_DATA");
        }
    }

    static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }

    /** rsaEncrypt: RSA/ECB/OAEPPadding with the public key, Base64 URL-safe. */
    String rsaDecrypt(String value) throws Refusal {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(unB64Url(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refusal("INVALID_DATA");
        }
    }

    String rsaEncrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.getUrlEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A bearer token: header.payload.signature, signed with this server's own secret. The payload
     * is plain Base64 JSON, as the client's TokenRefresher decodes it, and carries the session
     * token (encrypted with the public key) that a refresh may send back.
     */
    String token(JsonObject claims) {
        String head = b64Url("{\"typ\":\"JWT\",\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8));
        String body = Base64.getEncoder().encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64Url(hmac(tokenSecret, head + "." + body));
    }

    /** The claims of a token this server signed; SESSION_TOKEN_EXPIRED for any other. */
    JsonObject claims(String token) throws Refusal {
        try {
            return JsonParser.parseString(new String(signedPart(token, tokenSecret), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Refusal | RuntimeException e) {
            throw new Refusal("SESSION_TOKEN_EXPIRED");
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** One part of a multipart/form-data body: its field name, file name, type and bytes. */
    static final class Part {
        String name = "";
        String fileName = "";
        String type = "";
        byte[] data;
    }

    static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] delimiter = ("--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            Part part = new Part();
            for (String line : new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-type:")) part.type = line.substring(13).trim();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                }
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headEnd + 4, Math.max(0, next - 2 - (headEnd + 4)));
            part.data = data.toByteArray();
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String line, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : "";
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
