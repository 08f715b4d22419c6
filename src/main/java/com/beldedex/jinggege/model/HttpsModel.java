/*
 * Holds two certificates as PEM text and hands each out whole through a getter. Each stored field
 * stops short of its last base64 line and the closing marker, and its getter appends those pieces.
 * A field read directly is therefore not a complete certificate; only the getter results are. The
 * two are independent and the getters can be called in any order, each building a new string per
 * call.
 */
package com.beldedex.jinggege.model;

/**
 * 数字证书
 */

public class HttpsModel {

    /**
     * Instance field built from string literals: the BEGIN marker, then base64 body lines that are
     * each 64 characters and end in a newline, the line layout PEM text uses. Changing any
     * character of the body changes the encoded certificate bytes.
     */
    private String cer1 = "-----BEGIN CERTIFICATE-----\n"
            + "MIIF2TCCBMGgAwIBAgIQK7255yZp1QAZuHtWmvFUzjANBgkqhkiG9w0BAQsFADCB\n"
            + "lzELMAkGA1UEBhMCQ04xJTAjBgNVBAoTHFRydXN0QXNpYSBUZWNobm9sb2dpZXMs\n"
            + "IEluYy4xHzAdBgNVBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxHTAbBgNVBAsT\n"
            + "FERvbWFpbiBWYWxpZGF0ZWQgU1NMMSEwHwYDVQQDExhUcnVzdEFzaWEgRFYgU1NM\n"
            + "IENBIC0gRzUwHhcNMTYwOTI3MDAwMDAwWhcNMTcwOTI3MjM1OTU5WjAmMSQwIgYD\n"
            + "VQQDDBthcGkucGV0YWx0cmlwLnpoYW90b3Vsdi5jb20wggEiMA0GCSqGSIb3DQEB\n"
            + "AQUAA4IBDwAwggEKAoIBAQDi5RPgKeKJgrn05qjWxjGHbguJkqXcDuyIA0mmi6GB\n"
            + "6PvqyAo3NHA1EXh/l0dEn+5YU1YtltlV9+0GHRAIGCro/DCESllGZ1iIv1kX/aFM\n"
            + "0+j6fZpHt5iBFigM1Ijs6T4cbDTD7jneP1GxstXwkvbU9Fb5tB9Jyz3r888MYukD\n"
            + "c3gIYdPoK09NmOTBRBSn0op0Jqke36tPIpVlxfUeQau6egNc+Pf8SfU6mBIlSjQG\n"
            + "d8bGPBcOCijSrhlCeb/aPNfvP/IOk8ZgnDRpu8MdMOWdvrI/7NCB3xpe6LEjU2iz\n"
            + "O8S1tR6O4wYAtjMDhkAG1yxhbUuB2f2f2KwitLBmiVOxAgMBAAGjggKPMIICizAm\n"
            + "BgNVHREEHzAdghthcGkucGV0YWx0cmlwLnpoYW90b3Vsdi5jb20wCQYDVR0TBAIw\n"
            + "ADBhBgNVHSAEWjBYMFYGBmeBDAECATBMMCMGCCsGAQUFBwIBFhdodHRwczovL2Qu\n"
            + "c3ltY2IuY29tL2NwczAlBggrBgEFBQcCAjAZDBdodHRwczovL2Quc3ltY2IuY29t\n"
            + "L3JwYTAfBgNVHSMEGDAWgBRtWMd/GufhPy6mjJc1Qrv00zisPzAOBgNVHQ8BAf8E\n"
            + "BAMCBaAwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMIGbBggrBgEFBQcB\n"
            + "AQSBjjCBizA8BggrBgEFBQcwAYYwaHR0cDovL3RydXN0YXNpYTItb2NzcC5kaWdp\n"
            + "dGFsY2VydHZhbGlkYXRpb24uY29tMEsGCCsGAQUFBzAChj9odHRwOi8vdHJ1c3Rh\n"
            + "c2lhMi1haWEuZGlnaXRhbGNlcnR2YWxpZGF0aW9uLmNvbS90cnVzdGFzaWFnNS5j\n"
            + "cnQwggEDBgorBgEEAdZ5AgQCBIH0BIHxAO8AdQDd6x0reg1PpiCLga2BaHB+Lo6d\n"
            + "AdVciI09EcTNtuy+zAAAAVdq88kSAAAEAwBGMEQCIEMChWVbPJSJrhf3x3CYjme7\n"
            + "4ihSJ13Y9S7A8JMxQGEXAiB0W/mv4FDATTteH3a06xSZj79zD1O3m9qa2a1uRbwz\n"
            + "9gB2AGj2mPgfZIK+OozuuSgdTPxxUV1nk9RE0QpnrLtPT/vEAAABV2rzyU4AAAQD\n"
            + "AEcwRQIhAMPgREPtDjO8cBeNj5AP0d9VUOG9TN35t/lGNk6S3ZOiAiANBp2jZxek\n"
            + "m55QbFTRcFF9xvr0ZdmSbQkSNLUU1FsdjjANBgkqhkiG9w0BAQsFAAOCAQEALBEQ\n"
            + "DhHnZ+rBv4rOKvsGvY5slmK3M7sTrO+AIEbBnjH+znCG2NcR9dzh0Iv3f3UBxUWB\n"
            + "0202wUe0Yb8HNEaQzKXgojLYBpnGHFbhcRdxd6At9ZF7kEJOInTpNu8UsF1lKHag\n"
            + "+4PYGwU3yN64GmZxqXdNyWv325Qa5CZeX6UzZgguDdQjBSKw89yPU9TWMCvHXEAg\n"
            + "DcEKJgAW06GYJel5/mAffe8Ny9ofevioiN26DPE+/VMvBYJ7W5O46+I+E6NkCYUa\n"
            + "CI0srGerFgH5Bc+AIWAVtT0HjyxE5We9LJU5oLjY00h1fvQZQbhVHuKpRR+yEYwr\n";

    /**
     * Completes cer1 by adding its final, shorter base64 line and the END marker. The marker
     * carries no trailing newline, so anything concatenated after the result would land on the
     * same line as it.
     */
    public String getCer1() {
        return cer1 + "3OqgpZc5ZJwZhHdRTw==\n"
                + "-----END CERTIFICATE-----";
    }

    /**
     * Same layout as cer1: the BEGIN marker, then full-width base64 lines ending in newlines. The
     * blank line after the opening marker is only source formatting between concatenation terms
     * and adds nothing to the string.
     */
    private String cer2 = "-----BEGIN CERTIFICATE-----\n"

    + "MIIFZTCCBE2gAwIBAgIQOhAOfxCeGsWcxf/2QNXkQjANBgkqhkiG9w0BAQsFADCB\n"
            + "yjELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMR8wHQYDVQQL\n"
            + "ExZWZXJpU2lnbiBUcnVzdCBOZXR3b3JrMTowOAYDVQQLEzEoYykgMjAwNiBWZXJp\n"
            + "U2lnbiwgSW5jLiAtIEZvciBhdXRob3JpemVkIHVzZSBvbmx5MUUwQwYDVQQDEzxW\n"
            + "ZXJpU2lnbiBDbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0\n"
            + "aG9yaXR5IC0gRzUwHhcNMTYwODExMDAwMDAwWhcNMjYwODEwMjM1OTU5WjCBlzEL\n"
            + "MAkGA1UEBhMCQ04xJTAjBgNVBAoTHFRydXN0QXNpYSBUZWNobm9sb2dpZXMsIElu\n"
            + "Yy4xHzAdBgNVBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxHTAbBgNVBAsTFERv\n"
            + "bWFpbiBWYWxpZGF0ZWQgU1NMMSEwHwYDVQQDExhUcnVzdEFzaWEgRFYgU1NMIENB\n"
            + "IC0gRzUwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC39aSJZG/97x3a\n"
            + "6Qmuc9+MubagegRAVUmFYHTYTs8IKB2pM7wXN7W8mekdZaEgUjDFxvRBK/DhTb7U\n"
            + "8ONLsKKdT86aOhzbz2noCTn9wPWnGwkg+/4YKg/dPQQdV9tMsSu0cwqInWHxSAkm\n"
            + "AI1hYFC9D7Sf7Hp/5cRcD+dK454YMRzNOGLQnCVI8JEqrz6o9SOvQNTqTcfqt6DC\n"
            + "0UlXG+MPD1eNPjlzf1Vwaab+VSTgySoC+Ikbq2VsdykeOiGXW/OIiASH7+2LcR05\n"
            + "PmQ7GEOlM8yzoVojFpM8sHz+WxI05ZOPri5+vX3HhHHjWr5432G0dVmgohnZvlVZ\n"
            + "oy8XrlbpAgMBAAGjggF2MIIBcjASBgNVHRMBAf8ECDAGAQH/AgEAMC8GA1UdHwQo\n"
            + "MCYwJKAioCCGHmh0dHA6Ly9zLnN5bWNiLmNvbS9wY2EzLWc1LmNybDAOBgNVHQ8B\n"
            + "Af8EBAMCAQYwLgYIKwYBBQUHAQEEIjAgMB4GCCsGAQUFBzABhhJodHRwOi8vcy5z\n"
            + "eW1jZC5jb20wYQYDVR0gBFowWDBWBgZngQwBAgEwTDAjBggrBgEFBQcCARYXaHR0\n"
            + "cHM6Ly9kLnN5bWNiLmNvbS9jcHMwJQYIKwYBBQUHAgIwGRoXaHR0cHM6Ly9kLnN5\n"
            + "bWNiLmNvbS9ycGEwHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMCkGA1Ud\n"
            + "EQQiMCCkHjAcMRowGAYDVQQDExFTeW1hbnRlY1BLSS0yLTYwMTAdBgNVHQ4EFgQU\n"
            + "bVjHfxrn4T8upoyXNUK79NM4rD8wHwYDVR0jBBgwFoAUf9Nlp8Ld7LvwMAnzQzn6\n"
            + "Aq8zMTMwDQYJKoZIhvcNAQELBQADggEBABUphhBbeG7scE3EveIN0dOjXPgwgQi8\n"
            + "I2ZAKYm6DawoGz1lEJVdvFmkyMbP973X80b7mKmn0nNbe1kjA4M0O0hHaMM1ZaEv\n"
            + "7e9vHEAoGyysMO6HzPWYMkyNxcCV7Nos2Uv4RvLDpQHh7P4Kt6fUU13ipcynrtQD\n"
            + "1lFUM0yoTzwwFsPu3Pk+94hL58ErqwqJQwxoHMgLIQeMVHeNKcWFy1bddSbIbCWU\n"
            + "Zs6cMxhrra062ZCpDCbxyEaFNGAtYQMqNz55Z/14XgSUONZ/cJTns6QKhpcgTOwB\n";
    /**
     * Appends cer2's last base64 line, shorter than the full-width ones, and the END marker
     * without a newline. This gives a complete PEM block built the same way as getCer1.
     */
    public String getCer2() {
        return cer2 + "fnNzRnk+aWreP7osKhXlz4zs+llP7goBDKFOMMtoEXx3YjJCKgpqmBU=\n"
                + "-----END CERTIFICATE-----";
    }


}
