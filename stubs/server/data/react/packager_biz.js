// the packager's business bundle under development (its script is not part of this project)
