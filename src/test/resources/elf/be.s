# powerpc-linux-gnu-as -o be.o be.s && powerpc-linux-gnu-ld -Ttext 0x10000 -n -e 0 -o be.elf be.o
	.text
	.long 0
	.section .rodata
	.globl kf_java_signature_start, kf_java_signature_end
	.byte 0x11,0x22
kf_java_signature_start:
	.byte 0xde,0xad,0xbe,0xef
kf_java_signature_end:
	.byte 0
	.section .soar.properties,""
	.ascii "kernel.name=demo-be\nkernel.version=2.0\n"
