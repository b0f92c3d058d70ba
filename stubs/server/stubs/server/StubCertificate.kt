// Stand-in for the app's REST servers (legacy API, management API, OpenID sign-in server), not the
// real ones: the self-signed localhost certificate for the HTTPS token endpoint (AppAuth's default
// connection builder refuses plain http). Made with:
// keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 36500 -dname CN=localhost
//   -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -storepass stubpass -keypass stubpass
package stubs.server

/**
 * Holds the password, alias and Base64 text of a PKCS12 keystore. StubServer decodes the text,
 * loads it with PASSWORD to serve HTTPS, and copies the certificate under ALIAS into its trust
 * store.
 */
internal object StubCertificate {
    const val PASSWORD = "stubpass"
    const val ALIAS = "stub"
    const val PKCS12_BASE64 =
        "MIIKEAIBAzCCCboGCSqGSIb3DQEHAaCCCasEggmnMIIJozCCBaoGCSqGSIb3DQEHAaCCBZsEggWX" +
        "MIIFkzCCBY8GCyqGSIb3DQEMCgECoIIFQDCCBTwwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUM" +
        "MCsEFO720HvFrPUgiGkMTP/qFg6Xe07XAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQB" +
        "KgQQmWKjUvcktmeILwLMCltXlwSCBNBPL3eZ1syY0nnnm8bLqU69TEXIYwtvgBW8nBVAUmnfdDAG" +
        "E4rY0y1hhNEVnBMnK5OD7nJMZR8/3/tUjxGWDcVLC/34MHL+WcaX7eEy4ms3mB/Ho9LgADJ49Whi" +
        "Tj8MBLPeDPWEDJTray/PsToeV6B+pLqBy1QL37x0heK310+iKSsjBu/fnVtZErRT27bwIoP3aBML" +
        "Ver7XDapBi5R1wE69ySdlWPpSAvLY1TwJel9Lib0zR9opRLqd2+VRm1FUl3F3C4bfwdqEOcfRflq" +
        "N7y+R06QC46VJzj28N0OfSuUc+6EOWjvPV3Fbx87az5TeFSf0qq1wTuLnAG3XUTgD4tGv1Fw5qsg" +
        "5lyMvfKTsAwqQnbrnwykgmYXhddI8jJl0SWmpXpMxFqSfgXblVSwdulbOowQuP0E5w7Wbt2X3gGF" +
        "QRh0AO/mnCUbMiBJWvkSpmqKw+tF9efiYWwH8Gp7tm9QK4dwMFpBpp+BVB5xYMyv3ylAua+rEFZ0" +
        "e78CTVc8MKkgXaEIYmY4DFF9PLJeAgQV1kAELUl16BHG9yvGrEzW7z/O14QvT++l8A4Tn5YKRD9y" +
        "AaRxDDIUmkGEk4B1PmJxr+lkMJ7pPdK42gg9RAdC58EHHVl2SF9BGtJTrz58CdNiIG5Xq7Xn7ABI" +
        "g0yCGyit2gWPv9TqTt9cwh62x5M9qbeGdqP42xEcRaVwZVOtkvatQpyM8dP+IilNz573vpitSHW5" +
        "ZLbMMXnZONlhO0Wgr7W7Yx7OQ82uc6XW4WmP2K89Y57/Z8V8KcuCaSCH6PB/X+6B3PVjhU2fi/F8" +
        "TVetCJzaTYU39ewaJtfex541H/s3GhDyFGkoeE59TZ9CVtIOX0BrfO0O0bntakGvWyf35QYh43qh" +
        "pp1oRWn90fwfVFXkeHfvSUXvJDDIOaJ2oVxNkoyNTlXHX7rKFLV3czQzJLVOpAB70oLfhlsdPPga" +
        "fGmwDHWELL49FcH4t2dg+luyKImDRBV2fPAXmEDEMi+IfHjUUDFQncgWlvI3X1kEegk3xWt8VzeM" +
        "2bB+jZ/M8/OuAEkPCCxWEoEQrW0w+hyjTiBtlvH/gl1SIHTrx5nXDJVGcIo3bPHuJdkdvmwZFnx0" +
        "2XcibznKX3zKdaEKo9D51oL6s0SueHgegzt25j6zx3Lw3eQ7jt5iWSPcwKjQHzAiuPvpTglmUx2Y" +
        "y9KHIHdJdwbi9QfqIUf9m6QUVhqg+lVGPKRdzaIbWRLnOnCYKeURLZe6DlPJ2h7+7S8cEdkP0URg" +
        "NmWQOuOr+M3yiYn+kVXYe+TV2JZw5+skq3nuftYIGfrwGdKfKS7cn/ttWMK2sLTCA9wLC0kfXJct" +
        "8SeS96ku7DvHLXg+IdiaYuwOVDukIdvTZepLHX8WfCDgjiCjE5kW6qkJ+Zd5NnFeNyja2dEMrVkn" +
        "evjBi7WzbFCJ+uwG3gLvuwtO8aTR6V7MNUY2D71L97UTFKiGlCB2+q08nZ4WmRe3hYlx7xKGqLvR" +
        "3JoctQ/5VyJT2piSGOvOr+wDXUauLhj67uJ7EiZAT+XVlXJnaXTMUuCGzixwTMsPIxxZkbnIPiBB" +
        "hMJNA1Pe2hFgT0IAWI7tangWon9vvGj8iEn8LFgiue8nGnvyly0V0fNYklfuDABT8N8TmdVa7Uil" +
        "XjE8MBcGCSqGSIb3DQEJFDEKHggAcwB0AHUAYjAhBgkqhkiG9w0BCRUxFAQSVGltZSAxNzk3NDgy" +
        "NTUzODg1MIID8QYJKoZIhvcNAQcGoIID4jCCA94CAQAwggPXBgkqhkiG9w0BBwEwZgYJKoZIhvcN" +
        "AQUNMFkwOAYJKoZIhvcNAQUMMCsEFGNPyQwa4jXFTr+j2r2LRkxmiccGAgInEAIBIDAMBggqhkiG" +
        "9w0CCQUAMB0GCWCGSAFlAwQBKgQQVFgGBmIuNZO3Vax+t0YrsoCCA2Bhk1Bwacm8b6MTnPIvjJf/" +
        "v3Z9qTMkVyqcOY5vYZ+5Mjg4GtJcyGNATvLHWo8F0iIj0j9rA1n/5SccEWsnDCGx8qSbc1EX6gpf" +
        "mdqeev/mriHNR0WCjhp9YLXm/WvUW003YR2xNgLzN3y+IqTXkn7Qq1q5vj+yYp/fsR5XkecHhfO4" +
        "JPDQUVIfdfijmfVgcCTquX2eE14rxoBaP1WcppCAOMw/oBKwP1s4SuRXkS8cup6zpUeBW9YbC3mo" +
        "wUPkBAzbwigy9iCC9ILBNPWHqsAMSnAcrJdvlw6BZ7NMjwm3d8TLKYV9Z6sAu6DD83gDJgYC6xX4" +
        "ASM7wyQGw6k5B9RWmhGDnbGHikqnjhbc32BnSgbQsFwSdCY7LYwRPpFkoiw2R51zm4fRZZZhC0r7" +
        "wXfYrGNRXlReWu2ynRSNObJUhDWSVDBx6QInHEAAT2UKbRlnQbvG24uOF7Pzq/lm6wU/gsHSSo/q" +
        "n4HBLsZ9rrnp5KJFUdty0M7zxxKFwQ4at8mo7RkyS1Bh66wsbX9LukPldpNwSoIUVTS3VW0GGTHg" +
        "Sn9kLlvIyGBYoZff9vcIDhR7U/CmEx8xgt9TiOGlZqlK0AEmHimz/BG59wqYmXB0te9bdCpJIIL4" +
        "9FC7WS7DiOeYvXfINgE+im5B8mssju/WMfTxXw4i4EuE1PcJ0G+X4moxCeSduBSdWx/Y0LL1XFiB" +
        "mk8LC+YhVbsnpI0bV0jUmNQmRrLax3cIngym9vnU9W0LX2X0jFP6Dn6inZs9oS5r3LZqJR1SK7VS" +
        "9KnodYtenZ6/LQ3qyak8TPPXdcnxCpon0Gyu5e2hpy9ue40y21/o7ObVaEMeC2ITC56aeb7Re41I" +
        "QsiP0HvVOpBDnm8UjAIX50qrYV2ZGxCzdx9R0tCOAY1VXQemlbZ+G6pnL+sIQWSkiL2U21U7Y9Bs" +
        "rjNWnBhSmRXCg/qCQ6VODdk8C8cUSrBBO8q5sbITXRKIViQA/o55a6pro0f3JqxHvvOuSLQSqBUZ" +
        "JDOXnSlrE39jW5HxUqPicmP7ixNjC9B4nVw36C2ADde+9IM63p1R12X9m2yNL3Zq7KoiyV3Rn8O0" +
        "30YVCIwSVrLsutj29bh1emWt103P0Y71zCc3/ncMHcuMH/vf7CWQowSzSDV0SaAWTfwwTTAxMA0G" +
        "CWCGSAFlAwQCAQUABCBs9Feifedp1slgXkcHZ0NH0cOHT6NydI8N3hnmsxPOBQQUgWr9vXY2OLrg" +
        "7M5stwThgTCzblwCAicQ"
}
