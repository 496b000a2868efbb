package com.bea.security.providers.authorization.asi;

/**
 * Handed to the attribute retrievers and evaluation functions with the provider's settings, so
 * that they can reach the credentials cache of the provider's users.
 */
public class UserObserver
{
    private final SubjectCredentialsMap credentialsMap;

    public UserObserver(SubjectCredentialsMap credentialsMap)
    {
        this.credentialsMap = credentialsMap;
    }
}
