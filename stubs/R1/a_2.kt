// Stand-in for a library interface that SecureStorageHolder implements; no caller in the files uses its members.
package R1

interface a_2
