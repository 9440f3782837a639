package ir.dorravo

/**
 * Signs parcels for the analytics server. ParcelManager holds one; nothing in this build asks it
 * for a signature yet, so it has no members.
 */
internal class Authenticator
