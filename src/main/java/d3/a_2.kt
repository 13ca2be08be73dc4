// The obfuscated name under which the field collector builds autofill.AutofillField.
package d3

typealias a_2 = autofill.AutofillField
