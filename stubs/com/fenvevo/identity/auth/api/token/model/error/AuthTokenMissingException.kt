// Stand-in for the identity SDK's error of a missing token (sign-in service, not served by any registry).
package com.fenvevo.identity.auth.api.token.model.error

class AuthTokenMissingException : Exception("No access token")
