# as --32 -o nometa.o nometa.s && ld -m elf_i386 -Ttext 0x1000 -n -e 0 -o nometa.elf nometa.o
	.text
	.byte 0x90
	.section .rodata
	.globl _java_signature_start, _java_signature_end, split_java_signature_start
_java_signature_start:
split_java_signature_start:
	.byte 1,2
_java_signature_end:
	.byte 0
	.data
	.globl split_java_signature_end
split_java_signature_end:
	.byte 0
	.bss
	.globl bss_java_signature_start, bss_java_signature_end
bss_java_signature_start:
	.zero 4
bss_java_signature_end:
	.zero 4
	.globl abs_java_signature_start, abs_java_signature_end
	.set abs_java_signature_start, 0x10
	.set abs_java_signature_end, 0x20
